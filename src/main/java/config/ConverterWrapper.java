/*
 * Carries the server's MessageConverter a second time on the ServerContext, beside its converter
 * field.
 */
package config;

public final class ConverterWrapper {
    public final int kind;
    public MessageConverter converter;

    public ConverterWrapper(int kind) {
        this.kind = kind;
    }
}
