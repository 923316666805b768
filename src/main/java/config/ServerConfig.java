/*
 * The web settings entry of a server id. Its presence is what makes the config register add the
 * multipart adapter and the upload folder to that server; it carries no values of its own.
 */
package config;

public final class ServerConfig {
}
