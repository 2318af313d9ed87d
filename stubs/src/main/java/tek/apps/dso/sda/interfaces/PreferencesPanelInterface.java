// Stand-in for the host application's preferences panel interface: a module's preferences panel,
// brought up to date when the host shows it.
package tek.apps.dso.sda.interfaces;

public interface PreferencesPanelInterface {
    void updatePreferencesPanel();
}
