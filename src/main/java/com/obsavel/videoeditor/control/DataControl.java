package com.obsavel.videoeditor.control;

/**
 * Holds only the data-load callback interface.
 */
public class DataControl {

    /** Hears how a data load ended. */
    public interface DataLoadListener {
        void onSuccess(Object object);

        void onFailed(String msg);
    }
}
