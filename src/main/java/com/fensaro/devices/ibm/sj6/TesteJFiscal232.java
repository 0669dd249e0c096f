/*
 * Standalone console check that opens serial port 1 at 115200 baud and polls status until the
 * printer reports no work in progress. It then keeps sending the same status command and prints
 * the first 15 reply bytes in hex each time they change. Polling stops on the first nonzero
 * result, which is printed, and the port is closed in finally. writeCmd sends one command and
 * waitForFinalStatus reads replies into the shared static buffer. A send result of 5 sets erro5,
 * which caps the next status wait at 30 reads and reopens the port.
 */
package com.fensaro.devices.ibm.sj6;

import com.ibm.sj6.JFiscal232;

public class TesteJFiscal232 {

	/**
	 * Out-parameter for JReadStatus; the buffer below is shared by main and initialize, which read
	 * it after each writeCmd.
	 */
	private static long[] responseLength = new long[1];
    private static byte[] responseBuffer = new byte[400];

    /**
     * Set when a send returns 5; consumed and cleared by waitForFinalStatus.
     */
    private static boolean erro5 = false;
    private static JFiscal232 impressora;

    public static void main(String[] args) {
        int result;

        try {
            result = TesteJFiscal232.initialize();

            // A failed initialize is only printed; polling still starts.
            if (result != 0) {
                System.out.println("Erro " + result + " em initialize()");
            }

            // Starts all zero, so the first reply with any nonzero byte among its first 15 is
            // printed.
            byte[] ultStatus = new byte[15];

            do {

	            result = TesteJFiscal232.writeCmd(new byte[] { 0x1b, 'f', (byte) 0xf9, 0 });

	            if (result == 0) {
	            	boolean dif = false;
	            	// Stops comparing at the first differing byte.
	            	for (int i=0; i<15 && !dif; i++) {
	            		dif = (responseBuffer[i] != ultStatus[i]);
	            	}

	            	if (dif) {
	            		System.out.println("---------------------");
	            		System.arraycopy(responseBuffer, 0, ultStatus, 0, 15);
	            		for (int j=0; j<15; j++) {
	            			// Bytes widen with their sign, so 0xC8 prints as ffffffc8 while 0x1b
	            			// prints as 1b.
	            			System.out.print(Integer.toHexString(ultStatus[j])+" ");
	            		}
	            		System.out.println("");
	            	}
	            }
            } while (result == 0);

            System.out.println("result do 0xF9 = " + result);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            // The handle is null only if it was never created; close errors are ignored.
            if (impressora != null) {
                try {
                    impressora.JCloseFiscalPrinterComPort();
                }
                catch (Exception e) {
                }
            }
        }
    }

    /**
     * Opens port 1 and reads status until the printer no longer reports work in progress; closes
     * the port if the last round failed.
     */
    private static int initialize() {
        System.out.println("Instanciando a impressora...");

        impressora = new JFiscal232();

        System.out.println("Configurando porta serial...");
        impressora.JSetFiscalPrinterComPortBaudRate(115200L);

        System.out.println("Abrindo porta serial...");
        impressora.JOpenFiscalPrinterComPort(1);

        int result = 0;
        // All three rounds run, and only the last result decides.
        for (int tentativa = 0; tentativa < 3; tentativa++) {
            System.out.println("Lendo status...");
            result = TesteJFiscal232.writeCmd(new byte[] { 0x1b, 'f', (byte) 0xf9, 0 });

            // Resends while any of bits 0xe0 of byte 8 is set.
            while ( (result == 0) && ((responseBuffer[8] & 0xe0) != 0)) {
                System.out.println("Esperando impressora concluir comando...");
                result = TesteJFiscal232.writeCmd(new byte[] { 0x1b, 'f', (byte) 0xf9, 0 });
            }
            System.out.println("Resultado do status = " + result);
        }

        if (result != 0) {
            impressora.JCloseFiscalPrinterComPort();
        }
        else {
            System.out.println("Inicializacao OK!");
        }

        return result;
    }

    /**
     * Sends one command and returns its final status result, or 114 when the send reports 16;
     * there is no resend on result 32.
     */
    private static int writeCmd(byte[] cmd) {
        int tamanho = cmd.length;
        int r = 0;

        r = impressora.JSendCommand(cmd, tamanho);
        if (r != 0) {
            System.out.println("xxxxxLibrary error 0x" + Integer.toHexString(r) + " on get External ucode version command");
        }
        if (r == 5) {
            TesteJFiscal232.erro5 = true;
        }
        // Send result 16 becomes 114 with no status read, and the port is closed and reopened on 1
        // at once.
        if (r == 16) {
            r = 114;
            System.out.println("Erro de comunicacao no write - 114");
            try {
                impressora.JCloseFiscalPrinterComPort();
                impressora.JOpenFiscalPrinterComPort(1);
            }
            catch (Exception e) {
                System.out.println("Erro close ");
            }
        }
        else {
            r = TesteJFiscal232.waitForFinalStatus();
        }

        return r;
    }

    /**
     * Polls JReadStatus into the shared buffer until a final status, a timeout or an unknown code.
     */
    private static int waitForFinalStatus() {
        boolean iplInProgress = false;
        boolean pldDetected = false;
        boolean timeoutDetected = false;
        boolean finalStatusReceived = false;
        int returnCode = 0;
        int iii = 0;

        int completionCode;

        do {
            iii++;
            // With erro5 set, polling ends after the 30th read, which is still handled.
            if (iii == 30 && TesteJFiscal232.erro5) {
                finalStatusReceived = true;
            }
            completionCode = impressora.JReadStatus(responseBuffer, responseLength);

            switch (completionCode) {
                case 0:
                case 1:

                    // Final when bits 0x60 of byte 8 are clear; byte 13 then becomes 0..255, so
                    // 0xC8 gives 200.
                    if ( (responseBuffer[8] & 0x60) == 0) {
                        finalStatusReceived = true;
                        if (responseBuffer[13] < 0) {
                            returnCode = 128 + (responseBuffer[13] & 0x7F);
                        }
                        else {
                            returnCode = responseBuffer[13];
                        }
                    }
                    timeoutDetected = false;
                    pldDetected = false;
                    iplInProgress = false;
                    break;

                case 2:
                    break;

                case 5:

                    if (pldDetected == false) {
                        pldDetected = true;
                        System.out.println("Recovering command after PLD");
                    }
                    break;

                // Code 16 ends the wait with 114.
                case 16:

                    if (timeoutDetected == false) {
                        timeoutDetected = true;
                        System.out.println("Printer is offline. Waiting for reconnection...");
                    }
                    finalStatusReceived = true;
                    returnCode = 114;
                    break;

                case 6:

                    if (iplInProgress == false) {
                        iplInProgress = true;
                        System.out.println("IPL in progress. Please wait...");
                    }
                    break;

                // Unknown codes return at once, before the erro5 reopen.
                default:
                    return completionCode;
            }
        }
        while (finalStatusReceived == false);

        // Closes and reopens port 1 with no pause.
        if (TesteJFiscal232.erro5) {
            TesteJFiscal232.erro5 = false;
            try {
                impressora.JCloseFiscalPrinterComPort();
                impressora.JOpenFiscalPrinterComPort(1);
            }
            catch (Exception e) {
                System.out.println("Erro close ");
            }
        }

        if ( (responseBuffer[9] & 0x40) != 0) {
            System.out.println("Est\u00e1 com dados na impressora...");
        }

        // A result byte of 67 is swapped for the completion code, 0 or 1.
        return (returnCode != 67) ? returnCode : completionCode;
    }
}
