/*
 * Gradle plugin whose apply does one thing: it adds Eclipse's IDE plugin to the project.
 */
import org.gradle.api.Plugin;
import org.gradle.api.Project;
import org.gradle.plugins.ide.eclipse.EclipsePlugin;

public class PropsEclipsePlugin implements Plugin<Project> {
    public void apply(Project project) {
        project.getPluginManager().apply(EclipsePlugin.class);
    }
}
