/*
 * Drives a cash drawer connected through an Epson ESC/POS printer. The public constructors pack
 * their arguments into one array, which criarProtocoloEpsonESC turns into a serial or TCP/IP
 * protocol object used by every drawer operation. abrir sends an opening command and polls
 * estaAberta until the drawer reads open, and esperaFechar polls until it reads closed. estaAberta
 * queries one status byte and reverses the result when the drawer uses an inverted signal.
 */
package com.fensaro.devices.epson;

import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ExcecaoErroImpressoraSemComunicacao;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.Gaveta;
import com.fensaro.devices.ProtocoloComunicacaoPeriferico;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIDebug;

import java.util.StringTokenizer;

public class GavetaEpsonESC extends Gaveta implements
        ConstantesProtocoloEpsonESC {
    
    private static final String PROTO_SERIAL = "SERIAL";
    private static final String PROTO_TCPIP = "TCPIP";
    
    private static String logSrc = "GavetaEpsonESC";

    private ProtocoloComunicacaoPeriferico proto;

    /**
     * True unless tipoSinal is "INVERTIDO", ignoring case and surrounding spaces; false reverses
     * every result of estaAberta.
     */
    public boolean sinalNormal;

    /**
     * The single port string may also carry '#'-separated fields, which are split in
     * criarProtocoloEpsonESC.
     */
    public GavetaEpsonESC(String porta, String tipoSinal) throws ExcecaoLocal {

        this(new String[] { porta }, tipoSinal);
    }

    public GavetaEpsonESC(String tipoProtocolo, String endereco, String porta,
            String tipoSinal) throws ExcecaoPerifericos {

        this(new String[] { tipoProtocolo, endereco, porta }, tipoSinal);
    }

    public GavetaEpsonESC(String tipoProtocolo, String porta, String velocidade,
            String nroDataBits, String paridade, String nroStopBits,
            String tipoSinal) throws ExcecaoPerifericos {

        this(new String[] { tipoProtocolo, porta, velocidade, nroDataBits,
                paridade, nroStopBits }, tipoSinal);
    }

    /**
     * Errors from creating the protocol are rethrown as ExcecaoPerifericos with the same code; a
     * null tipoSinal throws NullPointerException on the next line.
     */
    private GavetaEpsonESC(String[] params, String tipoSinal) throws ExcecaoPerifericos {

        this.sinalNormal = !tipoSinal.trim().toUpperCase().equals("INVERTIDO");

        try {
            this.proto = criarProtocoloEpsonESC(params);
        }
        catch (ExcecaoErroImpressora e) {
            throw new ExcecaoPerifericos(this, e.getCodigo());
        }

        CSIDebug.println(">>> GAVETA EM IMPRESSORA NAO-FISCAL EPSON ESC/POS <<<");
    }



    public void abrir() throws ExcecaoPerifericos {

        byte[] cmd = new byte[5];
        cmd[0] = 16;
        cmd[1] = 20;
        cmd[2] = 1;
        cmd[3] = 0;
        cmd[4] = 2;

        try {
            this.proto.enviarDados(cmd);
        }
        catch (ExcecaoLocal e) {
            throw new ExcecaoPerifericos(this, e.getCodigo());
        }
        

        // Polls every 400 ms while less than 5000 ms have passed, which gives up to about thirteen
        // checks. An error from estaAberta propagates at once, and a drawer that never reads open
        // ends with PER12.
        long marcador = System.currentTimeMillis();
        while ( (System.currentTimeMillis() - marcador) < 5000 ) {
            try {
                Thread.sleep(400);
            } catch (Exception e) { }
            if ( estaAberta() ) {
                return;
            }
        }
        throw new ExcecaoPerifericos( this, "PER12" );
    }

    /**
     * Behaves the same as abrir, including the wait for the drawer to read open.
     */
    public void abrirSemEspera() throws ExcecaoPerifericos {

        abrir();
    }

    public void esperaFechar(int tempoMaximo) throws ExcecaoPerifericos {

        // Sleeps in steps of at most 500 ms; for example, tempoMaximo 1200 gives waits of 500, 500
        // and 200 ms, with a reading after each. Zero or a negative value skips waiting, so only
        // the first reading decides.
        boolean aberta = estaAberta();
        while (aberta && tempoMaximo > 0) {
            int espera = (tempoMaximo > 500) ? 500 : tempoMaximo;
            try {
                Thread.sleep(espera);
            } catch (InterruptedException e) { }
            tempoMaximo -= espera;
            try {
                aberta = estaAberta();
            } catch (ExcecaoPerifericos e) {
                // A failed reading during the wait is reported as PER14 with the original
                // exception as its cause.
                throw new ExcecaoPerifericos(this, "PER14", e);
            }
        }

        if (aberta)
            throw new ExcecaoPerifericos(this, "PER14");

        return;
    }

    public boolean estaAberta() throws ExcecaoPerifericos {
        
        boolean status = true;

        String msgDbg = "GavetaEpsonESC::estaAberta() -> ";
        byte[] cmd = new byte[3];
        cmd[0] = 16;
        cmd[1] = 4;
        cmd[2] = 1;
        int status_gaveta = 0;


        byte[] retImp = null;

        try {
            this.proto.enviarDados(cmd);
            // Expects exactly one byte within 1000 ms; a null reply is reported as lost
            // communication with code PER727.
            retImp = this.proto.receberDados(1, 1000);
            if (retImp == null) {
                CSIDebug.println(msgDbg + "erro ao receber resposta!");
                throw new ExcecaoErroImpressoraSemComunicacao("PER727", true);
            }
        }
        catch (ExcecaoLocal e) {
            throw new ExcecaoPerifericos(this, e.getCodigo());
        }

        // The byte is masked to 0..255. If bit 0x04 is set the raw status is true, so 0x14 gives
        // true and 0x10 gives false before the signal inversion.
        status_gaveta = retImp[0] & 0xFF;

        if ((status_gaveta & 0x04) != 0)
            status = true;
        else
            status = false;
        
        return (sinalNormal) ? status : !status;
    }

    public void desabilita() throws ExcecaoPerifericos {

        setHabilitado(false);
    }

    public void habilita() throws ExcecaoPerifericos {

        setHabilitado(true);
    }
    
    public void liberaRecursos() {
        
        // Any error while closing is ignored, so releasing resources never throws.
        try { this.proto.fecharComunicacao(); } catch (Exception e) { }
    }
    
    private static ProtocoloComunicacaoPeriferico criarProtocoloEpsonESC(String[] params) 
        throws ExcecaoErroImpressora {
        
        String logMsg = logSrc + "::criarProtocoloEpsonESC() -> ";
        
        if (params == null || params.length < 1) {
            CSIDebug.println(logMsg + "quantidade invalida de parametros!");
            throw new ExcecaoErroImpressora("PER00");
        }

        // A single field containing '#' is split into tokens; for example,
        // "SERIAL#COM2#9600#8#N#1" gives six fields for the generic serial branch. A string
        // without '#' stays as one field.
        if (params.length == 1) {
            StringTokenizer stk = new StringTokenizer(params[0], "#");
            int tam = stk.countTokens();
            if (tam > 1) {
                params = new String[tam];
                for (int i = 0; i < tam;) {
                    params[i++] = stk.nextToken();
                }
            }
        }

        ProtocoloComunicacaoPeriferico ret = null;
        // A lone field is taken as the port name, with fixed settings of 9600 baud, 8 data bits,
        // no parity and 1 stop bit.
        if (params.length == 1) {
            try {
                ret = ProtocoloEpsonESC_Serial.getInstancia(params[0], "9600", "8", "N", "1");
            } catch (ExcecaoLocal e) {
                CSIDebug.println(logMsg + "erro instanciando protocolo serial default!");
                CSIDebug.println(e);
                throw new ExcecaoErroImpressora(e.getCodigo());
            }
        }
        else {
            String tipo = params[0].trim();
            // The protocol type is matched after trimming and ignoring case. SERIAL needs exactly
            // six fields and TCPIP exactly three; any other type fails with PER00.
            if (tipo.equalsIgnoreCase(PROTO_SERIAL)) {
                if (params.length != 6) {
                    CSIDebug.println(logMsg + "quantidade invalida de " +
                                     "parametros para protocolo serial!");
                    throw new ExcecaoErroImpressora("PER00");
                }
                try { 
                    ret = ProtocoloEpsonESC_Serial.getInstancia(params[1], params[2], params[3],
                                                              params[4], params[5]);
                } catch (ExcecaoLocal e) {
                    CSIDebug.println(logMsg + "erro instanciando protocolo " +
                                     "serial generico!");
                    CSIDebug.println(e);
                    throw new ExcecaoErroImpressora(e.getCodigo());
                }
            }
            else if (tipo.equalsIgnoreCase(PROTO_TCPIP)) {
                if (params.length != 3) {
                    CSIDebug.println(logMsg + "quantidade invalida de " +
                                     "parametros para protocolo TCP/IP!");
                    throw new ExcecaoErroImpressora("PER00");
                }
                try { 
                    ret = ProtocoloEpsonESC_TCPIP.getInstancia(params[1], params[2]);
                } catch (ExcecaoLocal e) {
                    CSIDebug.println(logMsg + "erro instanciando protocolo " +
                                     "TCP/IP!");
                    CSIDebug.println(e);
                    throw new ExcecaoErroImpressora(e.getCodigo());
                }
            }
            else {
                CSIDebug.println(logMsg + "tipo de protocolo invalido: " + params[0]);
                throw new ExcecaoErroImpressora("PER00");
            }
        }
        return ret;
    }

}
