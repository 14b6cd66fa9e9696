/*
 * Fixed result-count choices, each exposing its number through getNumberOfResult; for example,
 * N_500 gives 500.
 */
package com.torverex.skylinewebcams.utils.test_and_debug;

public enum NumberOfResults {
    N_10(10),
    N_100(100),
    N_200(200),
    N_500(500),
    N_1000(1000);

    private int count = 0;

    NumberOfResults(int count) {
        this.count = count;
    }

    public int getNumberOfResult() {
        return count;
    }

}
