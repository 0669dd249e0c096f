/*
 * Drives a check printer through the ProtocoloNCR object returned by ProtocoloNCR.getInstancia().
 * The constructor opens the serial port with the caller's settings and then builds a LeituraSerial
 * status reader, which performs its first read at once. Printing and authentication build ASCII
 * commands whose fields are separated by backslashes, convert them with
 * StringUtil.asciiToByteArray and send them with a 60000 timeout. LeituraSerial sends a read
 * command, splits the reply into a fixed number of fields and keeps them until they are flagged
 * stale, or rereads on every access when it is built with atualizaSempre. habilita must succeed
 * before use, and liberaRecursos closes the port.
 */
package com.fensaro.devices.ncr;

import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ExcecaoErroImpressoraSemComunicacao;
import com.fensaro.devices.ExcecaoErroInicializacaoPeriferico;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.ImpressoraCheque;
import com.fensaro.devices.generic.ExcecaoPortaSerial;
import com.fensaro.info.datas.Data;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

public class ImpressoraChequeNCR extends ImpressoraCheque
{

    /**
     * The port object comes from ProtocoloNCR.getInstancia(), and every method here, including
     * those of the inner LeituraSerial, talks to the device through it.
     */
    public ProtocoloNCR portaSerial = ProtocoloNCR.getInstancia( );
    LeituraSerial statusUltOper;

    public ImpressoraChequeNCR( String serial, String baudRatio, String dataBits, String parity, String stopBits )
        throws ExcecaoLocal
    {
        super( 72, 120, 12, 8, false );

        try
        {
            // A failure to open the port is rethrown as ExcecaoErroInicializacaoPeriferico with
            // code "PER107", with the ExcecaoPortaSerial passed along.
            portaSerial.abrirComunicacao( serial, baudRatio, dataBits, parity, stopBits );
        }
        catch ( ExcecaoPortaSerial epe )
        {
            throw new ExcecaoErroInicializacaoPeriferico( this, "PER107", epe );
        }

        // This must come after the port is opened, because the LeituraSerial constructor reads
        // from the device immediately; with atualizaSempre true, every later getter also reads
        // again.
        statusUltOper = new LeituraSerial( (byte) 30, 3, true );
    }

    public void alinhaDocumento( ) throws ExcecaoErroImpressora
    {
        byte[] comando = new byte[2];

        comando[0] = (byte) 0xED;

        // The second command byte follows getAlinhaSensorSuperior(): 1 when it is true, 0
        // otherwise.
        if( this.getAlinhaSensorSuperior( ) )
            comando[1] = (byte) 0x01;
        else
            comando[1] = (byte) 0x00;

        envia( comando, resposta );
    }


    public void autenticaCheque( String campos[], double linhaCampos[], double colunaCampos[] ) throws ExcecaoErroImpressora
    {
        byte[] resposta = new byte[3000];

        // An empty array sends nothing; only the first two entries are used, and truncation writes
        // back into the caller's array.
        if( campos.length < 1 ) return;

        if ( campos[0].length( ) > 8 )
            campos[0] = campos[0].substring( 0, 8 );

        // Example: campos {"123456789", "ABC"} gives "0512345678" and then "0512345678\ABC"; the
        // first field is cut to 8 characters and the second is capped at 40.
        String cmd = new StringBuffer( ).append( "05" ).append( campos[0] ).toString( );

        if ( campos.length > 1 )
        {
            if ( campos[1].length( ) > 40 )
                campos[1] = campos[1].substring( 0, 40 );
            cmd = new StringBuffer( ).append( cmd ).append( "\\" ).append( campos[1] ).toString( );
        }

        byte[] comando = StringUtil.asciiToByteArray( cmd );
        portaSerial.envia( comando, 60000 );
    }

    public void cancelaChequeAutenticacao( ) throws ExcecaoErroImpressora
    {
        byte[] comando = StringUtil.asciiToByteArray( "\u00c2\0" );
        envia( comando , resposta );
    }


/**
 * Only clears the enabled flag; the port stays open until liberaRecursos is called.
 */
public void desabilita() throws com.fensaro.devices.ExcecaoPerifericos
 {
   setHabilitado( false );
 }


public void envia( byte comando[], byte resposta[] ) throws ExcecaoErroImpressora
{



}

public long getEstadoImpressora( ) {
    return 512L;
}

/**
 * Marks the printer enabled only after inicializa returns true; otherwise it throws
 * ExcecaoPerifericos with code "PER710" and leaves the flag unchanged.
 */
public void habilita() throws com.fensaro.devices.ExcecaoPerifericos
    {
        if ( !inicializa( ) )
        {
            throw new ExcecaoPerifericos( this, "PER710" );
        }
        setHabilitado( true );
    }

    protected boolean inicializa( )
    {

        return true;
    }

    /**
     * Closes the shared port and reports success; liberaRecursos turns a false result into
     * ExcecaoPerifericos with code "PER03".
     */
    protected boolean libera( )
    {
        portaSerial.fecharComunicacao( );
        return true;
    }


public void liberaRecursos() throws com.fensaro.devices.ExcecaoPerifericos
    {
        if ( !libera( ) )
        {
            throw new ExcecaoPerifericos( this, "PER03", null );
        }
    }

    public void limpaErroPendente()
    {

    }

    /**
     * Passes this class name and the port settings COM2, 9600, 8, N and 1 to
     * ImpressoraCheque.main.
     */
    public static void main( String[] args )
    {

        ImpressoraCheque
            .main(
                new String[]
        {"com.fensaro.devices.ncr.ImpressoraChequeNCR", "COM2", "9600", "8", "N", "1"} );

    }

    /**
     * Caches the fields of one kind of device reply; getters that call atualiza may trigger a
     * fresh serial read before they return a field.
     */
    class LeituraSerial
    {
        private String[] camposLeitura;
        /**
         * The reply buffer is reused for every read, and performRead decodes only its first
         * tamResposta bytes.
         */
        private byte[] saida = new byte[2000];
        private int numCampos;
        private byte tipoLeitura;
        /**
         * Starts true so that the first atualiza always reads; atualiza clears it, and
         * setFlagAtualizacao(true) marks the cache stale again.
         */
        private boolean atualizaLeitura = true;
        private boolean atualizaSempre;

        public LeituraSerial( byte tipoLeitura, int numCampos, boolean atualizaSempre ) throws ExcecaoErroImpressora
        {
            super( );
            this.numCampos = numCampos;
            this.tipoLeitura = tipoLeitura;
            this.atualizaSempre = atualizaSempre;

            this.camposLeitura = new String[numCampos];
            for ( int i = 0; i < numCampos; i++ )
                camposLeitura[i] = null;

            atualiza( );
        }

        private String performRead( byte tipoLeitura ) throws ExcecaoErroImpressora
        {

            String cmdLeitura = null;

            // The read type is appended as a decimal number, because the byte widens to int, so
            // the value 30 used by the outer class becomes the text "30".
            cmdLeitura = new StringBuffer( ).append( "" ).append( tipoLeitura ).toString( );

            byte[] comando = StringUtil.asciiToByteArray( cmdLeitura );

            int tamResposta;

            try
            {
                // Any send failure becomes an ExcecaoErroImpressoraSemComunicacao marked as
                // resendable and not accepted, so callers see one exception type for a lost reply.
                tamResposta = portaSerial.envia( comando, saida, 7000 );
            }
            catch ( ExcecaoErroImpressora ex )
            {
                ExcecaoErroImpressoraSemComunicacao ee = new ExcecaoErroImpressoraSemComunicacao( );
                ee.setPodeReenviar( true );
                ee.setComandoAceito( false );
                throw ee;
            }

            // Decodes the reply bytes with the platform default charset.
            return ( new String( saida, 0, tamResposta ) );
        }

        private String[] decompoeLeitura( String leitura ) throws ExcecaoErroImpressora
        {
			String fields[] = new String[numCampos];
			int firstChr=0, secChr=0, indice=0;
			String descANF;

			// fields are separated by '\'; the last field takes the rest of the reply
			do{
				// Trace for three fields and the reply "A\B\C\D": the cut at index 1 gives "A",
				// the cut at 3 gives "B", and the last field takes "C\D". If a separator is
				// missing before the last field, that slot is set to null and the loop stops, so
				// "A\B" yields {"A", null, null} and a reply with no separator yields all nulls.
				secChr = (indice >= numCampos-1)? leitura.length() : leitura.indexOf("\\", (firstChr > 0)? firstChr : 1);
				if(secChr > 0) {
					descANF = leitura.substring(firstChr, secChr).trim();
					// Blank or whitespace-only fields are stored as null, which the numeric
					// getters cannot parse.
					fields[indice++] = (descANF.equals(""))? null : descANF;
					firstChr = secChr + 1;
				} else {
					fields[indice] = null;
				}
			} while(secChr > -1 && indice <= numCampos-1);

            return fields;
        }

        /**
         * Lists the cached fields as "#00 value" lines without calling atualiza, so it shows the
         * last read rather than the device's current state.
         */
        public String toString( )
        {
            String leitura = new StringBuffer( ).append( "*** Leitura Serial CMD:" ).append( tipoLeitura ).append( " ***\n\n" ).toString( );
            String indice="";

            for ( int i = 0; i < numCampos; i++ )
            {
                indice = (i < 10) ? new StringBuffer( ).append( "0" ).append( i ).toString( ) : new StringBuffer( ).append( "" ).append( i ).toString( );
                leitura = new StringBuffer( ).append( leitura ).append( "#" ).append( indice ).append( " " ).append( camposLeitura[i] ).append( "\n" ).toString( );
            }

            leitura = new StringBuffer( ).append( leitura ).append( "*****************************\n\n" ).toString( );

            return leitura;
        }

        /**
         * Reads the cache directly without refreshing; a null field makes charAt throw
         * NullPointerException.
         */
        public char getByteCampoString( int indiceCampo, int indiceChr )
        {
            return camposLeitura[indiceCampo].charAt( indiceChr );
        }

        public String getCampoString( int indiceCampo ) throws ExcecaoErroImpressora
        {
            atualiza( );
            return camposLeitura[indiceCampo];
        }

        public long getCampoLong( int indiceCampo ) throws ExcecaoErroImpressora
        {
            atualiza( );
            // Long.parseLong throws NumberFormatException for a null or non-numeric field;
            // getCampoInt behaves the same way with Integer.parseInt.
            return Long.parseLong( camposLeitura[indiceCampo] );
        }

        public int getCampoInt( int indiceCampo ) throws ExcecaoErroImpressora
        {
            atualiza( );
            return Integer.parseInt( camposLeitura[indiceCampo] );
        }

        public CSIBigDecimal getCampoCSIBigDecimal( int indiceCampo ) throws ExcecaoErroImpressora
        {
            atualiza( );

            return new CSIBigDecimal( camposLeitura[indiceCampo], 2 );
        }

        public void setFlagAtualizacao( boolean flag )
        {
            atualizaLeitura = flag;
        }

        /**
         * Rereads only when the cache is flagged stale or atualizaSempre is set, and then replaces
         * the whole field array at once.
         */
        private void atualiza( ) throws ExcecaoErroImpressora
        {
            if ( atualizaLeitura || atualizaSempre  )
            {
                String leitura = performRead( tipoLeitura );
                camposLeitura = decompoeLeitura( leitura );
                atualizaLeitura = false;
            }

        }
    }

    public void imprimeCheque( int codBanco, CSIBigDecimal valor, Data dataCheque, Data dataAdicional,
                               String favorecido, String cidade, double linhaValor, double colunaValor,
                               double linhaExtenso1, double colunaExtenso1, double linhaExtenso2,
                               double colunaExtenso2, double linhaFavorecido, double colunaFavorecido,
                               double linhaCidade, double colunaCidade, double linhaDataCheque,
                               double colunaDiaCheque, double colunaMesCheque, double colunaAnoCheque,
                               double linhaDataAdicional, double colunaDiaAdicional, double colunaMesAdicional,
                               double colunaAnoAdicional ) throws ExcecaoErroImpressora
    {
        // Rejects a null city or payee, or an amount that is zero after its point moves two places
        // right, with ExcecaoErroFiscal "PER745".
        if ( cidade == null || favorecido == null || valor.movePointRight( 2 ).longValue( ) == 0 )
            throw new ExcecaoErroFiscal( "PER745", -745 );

        CSIDebug.println( "linhaCidade: " + linhaCidade );
        CSIDebug.println( "linhaValor: " + linhaValor );

        // The spacing comes from the gap between the city and value lines: linhaValor 0.5 and
        // linhaCidade 1.5 give (int)(1.0 * 50.8) + 2 = 52, and the result is clamped to 40..99
        // below.
        int espacamento = (int) ( ( linhaCidade - linhaValor ) * 50.8 ) + 2;

        // The position comes from the value line alone: linhaValor 0.5 gives (int)(73 - 12.7) =
        // 60, and the result is clamped to 60..74 below.
        int page_x = (int) ( 73 - ( linhaValor * 25.4 ) );

        if( espacamento < 40) espacamento=40;
        if( espacamento > 99) espacamento=99;
        if( page_x < 60) page_x=60;
        if( page_x > 74) page_x=74;

        // The payee is capped at 68 characters and the city at 17 before they go into the command.
        if( favorecido.length( ) > 68) favorecido = favorecido.substring( 0, 68 );
        if( cidade.length( ) > 17) cidade = cidade.substring( 0, 17 );

        // The format asks for spacing and position as two digits, the amount in cents zero-padded
        // to 11 digits (123.45 becomes 00000012345), then payee, city, and day, month and
        // two-digit year run together, separated by backslashes. The year has 2000 subtracted when
        // it is 2000 or later, and 1900 otherwise.
        String cmd = StringUtil.sprintf( "20%02d\\%02d\\%011ld\\%s\\%s\\%02d%02d%02d\\%s",
            new Object[]
        {
            new Integer( espacamento ),
            new Integer( page_x ),
            new Long( valor.movePointRight( 2 ).longValue( ) ),
            favorecido,
            cidade,
            new Integer( dataCheque.getDia( ) ),
            new Integer( dataCheque.getMes( ) ),
            new Integer( (dataCheque.getAno( )>=2000)?dataCheque.getAno( )-2000:dataCheque.getAno( )-1900 ),
            " "
        } );

        CSIDebug.println( "comando = " + cmd );

        byte[] comando = StringUtil.asciiToByteArray( cmd );
        portaSerial.envia( comando, 60000 );

        CSIDebug.println( statusUltOper );
}

    public String imprimeChequeLeCMC7( int codBanco, CSIBigDecimal valor, Data dataCheque, Data dataAdicional,
                                       String favorecido, String cidade, double linhaValor, double colunaValor,
                                       double linhaExtenso1, double colunaExtenso1, double linhaExtenso2,
                                       double colunaExtenso2, double linhaFavorecido, double colunaFavorecido,
                                       double linhaCidade, double colunaCidade, double linhaDataCheque,
                                       double colunaDiaCheque, double colunaMesCheque, double colunaAnoCheque,
                                       double linhaDataAdicional, double colunaDiaAdicional,
                                       double colunaMesAdicional,
                                       double colunaAnoAdicional ) throws ExcecaoErroImpressora
    {
        // Prints with the same arguments through imprimeCheque and then returns an empty string.
        imprimeCheque( codBanco, valor, dataCheque, dataAdicional, favorecido, cidade, linhaValor, colunaValor,
                       linhaExtenso1, colunaExtenso1, linhaExtenso2, colunaExtenso2, linhaFavorecido,
                       colunaFavorecido, linhaCidade, colunaCidade, linhaDataCheque, colunaDiaCheque,
                       colunaMesCheque, colunaAnoCheque, linhaDataAdicional, colunaDiaAdicional,
                       colunaMesAdicional, colunaAnoAdicional );

        return "";
    }

    public void imprimeCheque( int codBanco, CSIBigDecimal valor, Data dataCheque, Data dataAdicional, String favorecido,
                               String cidade, String mensagem, double linhaMensagem, double colunaMensagem, double linhaValor,
                               double colunaValor, double linhaExtenso1, double colunaExtenso1, double linhaExtenso2,
                               double colunaExtenso2, double linhaFavorecido, double colunaFavorecido, double linhaCidade,
                               double colunaCidade, double linhaDataCheque, double colunaDiaCheque, double colunaMesCheque,
                               double colunaAnoCheque, double linhaDataAdicional, double colunaDiaAdicional,
                               double colunaMesAdicional, double colunaAnoAdicional )
        throws ExcecaoErroImpressora { }

    public String imprimeChequeLeCMC7( int codBanco, CSIBigDecimal valor, Data dataCheque, Data dataAdicional,
                                       String favorecido, String cidade, String autenticacao,
                                       double linhaAutenticacao, double colunaAutenticacao, double linhaValor,
                                       double colunaValor, double linhaExtenso1, double colunaExtenso1,
                                       double linhaExtenso2, double colunaExtenso2, double linhaFavorecido,
                                       double colunaFavorecido, double linhaCidade, double colunaCidade,
                                       double linhaDataCheque, double colunaDiaCheque, double colunaMesCheque,
                                       double colunaAnoCheque, double linhaDataAdicional, double colunaDiaAdicional,
                                       double colunaMesAdicional,
                                       double colunaAnoAdicional ) throws ExcecaoErroImpressora
    {
        return null;
    }

}
