/*
 * Variant of ApiSpiceService that uses a single worker thread, so its requests run one after
 * another.
 */
package com.lannoren.appmakerstorenative.data.network;

import java.util.concurrent.ExecutorService;

public class ApiSpiceSingleThreadService extends ApiSpiceService {

    @Override
    protected ExecutorService getExecutorService() {
        return super.getExecutorService();
    }

    @Override
    public int getThreadCount() {
        return 1;
    }

}
