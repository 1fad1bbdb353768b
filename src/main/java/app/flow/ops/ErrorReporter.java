/*
 * Rethrows VirtualMachineError and LinkageError unchanged and returns normally for any other
 * throwable, leaving it to the caller to pass on.
 */
package app.flow.ops;

/**
 * The flow operators hand a caught error downstream, unless the JVM itself is failing.
 */
final class ErrorReporter {

    private ErrorReporter() {
    }

    static void throwIfFatal(Throwable error) {
        if (error instanceof VirtualMachineError) {
            throw (VirtualMachineError) error;
        }
        if (error instanceof LinkageError) {
            throw (LinkageError) error;
        }
    }
}
