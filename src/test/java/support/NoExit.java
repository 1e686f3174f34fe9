package support;

import java.security.Permission;

/**
 * Runs a step with System.exit refused, so that an app's exit under a test leaves the JVM running;
 * gives the status the app exited with, or null.
 */
public final class NoExit {

    public static Integer run(Runnable step) {
        final Integer[] status = {null};
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit " + code);
            }
        });
        try {
            step.run();
        } catch (SecurityException e) {
            // the app exited here
        } finally {
            System.setSecurityManager(before);
        }
        return status[0];
    }
}
