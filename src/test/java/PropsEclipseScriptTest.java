/*
 * Tests the script against a throwaway Gradle project. Running it must leave both plugins applied
 * and the eclipse and cleanEclipse tasks registered. Separately, every instance of the exact class
 * must share one static metaclass.
 */
import static org.junit.Assert.*;

import org.gradle.api.Project;
import org.gradle.api.internal.project.ProjectInternal;
import org.gradle.testfixtures.ProjectBuilder;
import org.junit.Test;

public class PropsEclipseScriptTest {
    @Test
    public void runAppliesPropsEclipse() {
        Project project = ProjectBuilder.builder().build();
        PropsEclipseScript script = new PropsEclipseScript();
        script.init(project, ((ProjectInternal) project).getServices());
        script.run();
        assertTrue(project.getPluginManager().hasPlugin("props-eclipse"));
        assertTrue(project.getPluginManager().hasPlugin("eclipse"));
        assertTrue(project.getTasks().getNames().contains("eclipse"));
        assertTrue(project.getTasks().getNames().contains("cleanEclipse"));
    }

    @Test
    public void onlyExactClassUsesCachedMetaClass() {
        assertSame(new PropsEclipseScript().$getStaticMetaClass(), new PropsEclipseScript().$getStaticMetaClass());
        // An anonymous subclass must get a metaclass for its own class, not the parent's shared
        // one.
        PropsEclipseScript sub = new PropsEclipseScript() {};
        assertSame(sub.getClass(), sub.$getStaticMetaClass().getTheClass());
    }
}
