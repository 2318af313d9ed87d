// Stand-in for the host application's interface of the details of the device under test.
package tek.apps.dso.sda.interfaces;

public interface ComplianceDeviceDetailsInterface {
}
