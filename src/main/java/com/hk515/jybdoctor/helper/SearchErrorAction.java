package com.hk515.jybdoctor.helper;

class SearchErrorAction implements rx.b.b<Throwable> {
    final BaseSearchList owner;

    SearchErrorAction(BaseSearchList owner) {
        this.owner = owner;
    }

    public void call(Throwable throwable) {
        onError(throwable);
    }

    /**
     * Search errors are ignored, and the list stays as it was.
     */
    public void onError(Throwable throwable) {
    }
}
