package luban;

import java.io.File;

/**
 * Progress of one image compression: started, done with the compressed file, or failed.
 */
public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
