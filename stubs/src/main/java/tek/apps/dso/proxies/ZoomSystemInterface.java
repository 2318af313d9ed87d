// Stand-in for the oscilloscope's zoom system.
package tek.apps.dso.proxies;

public interface ZoomSystemInterface {
}
