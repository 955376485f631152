/*
 * Builds a throwaway Gradle project in the folder named by the first argument, sets up the script
 * with that project and its services, runs it, then prints which plugins and tasks it left behind.
 */
import java.io.File;
import org.gradle.api.Project;
import org.gradle.api.internal.project.ProjectInternal;
import org.gradle.testfixtures.ProjectBuilder;

// Does Gradle's part: makes the project in the given folder, hands it to the script and runs it.
public class RunScript {
    public static void main(String[] args) {
        File dir = new File(args[0]).getAbsoluteFile();
        Project project = ProjectBuilder.builder().withProjectDir(dir).withName(dir.getName()).build();
        PropsEclipseScript script = new PropsEclipseScript();
        // The cast to ProjectInternal is needed because the public Project type does not expose
        // the service registry.
        script.init(project, ((ProjectInternal) project).getServices());
        script.run();
        System.out.println(script.getOriginalClassName() + " " + script.getContentHash() + " " + project);
        System.out.println("props-eclipse: " + project.getPluginManager().hasPlugin("props-eclipse")
                + ", eclipse: " + project.getPluginManager().hasPlugin("eclipse"));
        System.out.println("tasks: " + project.getTasks().getNames());
    }
}
