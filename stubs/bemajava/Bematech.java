/*
 * Stand-in for Bematech's fiscal printer library for Java (bemajava), written for this build from
 * its callers; no registry serves it. No printer is attached: every call answers 0, the library's
 * "no communication with the printer" code, and writes no file.
 */
package bemajava;

public class Bematech {

    private static final int SEM_COMUNICACAO = 0;

    public static int DownloadMFD(String arquivo, String tipo, String inicio, String fim, String usuario) {
        return SEM_COMUNICACAO;
    }

    public static int FormatoDadosMFD(String arquivoOrigem, String arquivoDestino, String formato, String tipo,
            String inicio, String fim, String usuario) {
        return SEM_COMUNICACAO;
    }

    public static int GeraRegistrosCAT52MFD(String arquivo, String data) {
        return SEM_COMUNICACAO;
    }
}
