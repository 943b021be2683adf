// Stand-in for the UMP consent SDK's FormError (named errors.ConsentError here): a code and a
// message.
package errors;

public final class ConsentError {
    public final int code;
    public final String message;

    public ConsentError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
