/*
 * Stand-in for a data bean of the PAF-ECF web service of the customer (com.cliente.altsa.paf),
 * written for this build from its callers; no registry serves it. A plain bean: it holds what
 * is set on it, and the service side fills the answers.
 */
package com.cliente.altsa.paf;

public class EnviarReducaoZResponse {

    private String enviarReducaoZResult;

    public String getEnviarReducaoZResult() {
        return enviarReducaoZResult;
    }

    public void setEnviarReducaoZResult(String enviarReducaoZResult) {
        this.enviarReducaoZResult = enviarReducaoZResult;
    }
}
