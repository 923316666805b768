/*
 * Where the server keeps the files uploaded in multipart requests.
 */
package upload;

import java.io.File;

public final class UploadConfig {
    public File cacheDir;
}
