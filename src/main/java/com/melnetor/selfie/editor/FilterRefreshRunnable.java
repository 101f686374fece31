/*
 * Runnable that asks the host of its filter load task to refresh its filters.
 */
package com.melnetor.selfie.editor;

class FilterRefreshRunnable implements Runnable {

    final FilterLoadTask owner;

    FilterRefreshRunnable(FilterLoadTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.host.refreshFilters();
    }
}
