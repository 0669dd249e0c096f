package com.fensaro.devices.ibm.sj6;

import java.math.BigDecimal;

import com.fensaro.devices.CMOS;
import com.fensaro.devices.ExcecaoComandoNaoSuportado;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ExcecaoErroProblemasPapel;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.ImpressoraFiscal;
import com.fensaro.info.datas.Data;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.devices.generic.Formatador;

public class ImpressoraFiscalIBMSJ6  extends ImpressoraFiscal implements ConstantesProtocoloIBMSJ6
{

	protected ProtocoloIBMSJ6 proto;
	private final CacheLeituraIBMSJ6 cache;
	private final CMOS cmos;

	private final CMOSIBMSJ6 cmosImp;

	
    /**
     * numItem -1 stands for the last item sold, read from the CMOS. The item number goes in as 3
     * zero-padded digits at offset 4, for example 7 becomes "007".
     */
    public void cancelaVendaProduto( String cod, 
        String desc, String tot,  CSIBigDecimal valUnit, 
        CSIBigDecimal qtde,  CSIBigDecimal valTot, 
        String unid, CSIBigDecimal redBase, CSIBigDecimal valDesc, 
        String descrDesc, int numItem )
        throws ExcecaoErroImpressora
    
    {
        String strAux = null;
        byte[] cmd = new byte[7];
        
        cmd[0] = (byte)0x1B; //iniciador
        cmd[1] = (byte)0x66; //marca comandos NF
        cmd[2] = (byte)0xd3;
        cmd[3] = (byte)0x01;  // complemento
        
        // Se numItem vier com -1, significa que é o último item. Senao, é o item informado
        if(numItem == -1 ) {
        	try {
        		numItem = cmosImp.getNumItemsVendidos();
        	} catch(ExcecaoLocal excLocal) { 
        		proto.trataErroCMOS( excLocal, false );
        	}
        }
        strAux = Formatador.justificarTexto( String.valueOf (numItem), 3, 
            false, '0' );        
        System.arraycopy( strAux.getBytes(), 0, cmd, 4, 3 );

        setFlagReenvio( false );
        RetornoIF rc = proto.enviaRecebeCmdo( cmd );
        proto.testaRetornoIF( rc );
    }

    public void cortaCupom() throws
        ExcecaoErroImpressora, ExcecaoComandoNaoSuportado {

        RetornoIF rc = new RetornoIF();
        byte[] cmd = new byte[4];

        cmd[0] = (byte)0x1B; //iniciador
        cmd[1] = (byte)0x66; //marca comandos NF
        cmd[2] = (byte)0xee; // comando
        cmd[3] = (byte)0x00; // compemento(vazio)

        setFlagReenvio( false );
        rc = proto.enviaRecebeCmdo (cmd);
        proto.testaRetornoIF( rc );

    }
    
    public void desabilita() throws ExcecaoPerifericos
    {
        // This only closes the port when the printer is enabled, so repeated calls are harmless.
        if ( getHabilitado() )
        {
            proto.fecharComunicacao();
            setHabilitado( false );
        }
    }
    
    public void descontoVendaProduto( String cod, 
        String desc, String tot,  CSIBigDecimal valUnit, 
        CSIBigDecimal qtde,  CSIBigDecimal valTot, 
        String unid, CSIBigDecimal redBase, CSIBigDecimal valDesc, 
        String descrDesc, int numItem )
        throws ExcecaoErroImpressora
    {
        String strAux = null;
        byte[] cmd = new byte[15];
        
        /* Verifica se o valor de desconto e'diferente de 0 */
    	if(valDesc.equals(CSIBigDecimal.ZERO) )
        { 
    		return;        
        }

        cmd[0] = (byte)0x1B; //iniciador
        cmd[1] = (byte)0x66; //marca comandos NF
        cmd[2] = (byte)0xd3;
        cmd[3] = (byte)0x03;  // complemento  
        
        // Se numItem vier com -1, significa que é o último item. Senao, é o item informado
        if(numItem == -1 ) {
	        try {
	        	numItem = cmosImp.getNumItemsVendidos();
	        } catch(ExcecaoLocal excLocal) { 
	            proto.trataErroCMOS( excLocal, false );
	        }
        }
        
        strAux = Formatador.justificarTexto( String.valueOf (numItem), 3, 
            false, '0' );

        System.arraycopy( strAux.getBytes(), 0, cmd, 4, 3 );
        // The discount is truncated to cents, the point removed and the result padded to 8 digits,
        // for example 1.5 gives "150" and then "00000150".
        strAux = valDesc.setScale(2, BigDecimal.ROUND_DOWN).toString();
        strAux = strAux.replaceAll("\\.", "");
        strAux = Formatador.justificarTexto( strAux, 8, false, '0' );
        System.arraycopy( strAux.getBytes(), 0, cmd, 7, 8 );

        setFlagReenvio( false );
        RetornoIF rc = proto.enviaRecebeCmdo( cmd );
        proto.testaRetornoIF( rc );
    }

    public void emiteLeituraFiscalData( Data dtIni, Data dtFim, 
        boolean relResum ) throws ExcecaoErroImpressora
    {
        String diaIni = null;
        String mesIni = null;
        String anoIni = null;
        String diaFim = null;
        String mesFim = null;
        String anoFim = null;
                
        
        // Each date is DDMMYYYY; the year is not padded, so it must have four digits to fill the 4
        // bytes copied.
        diaIni = Formatador.justificarTexto( 
            String.valueOf( dtIni.getDia() ), 2 , false, '0' );
        mesIni = Formatador.justificarTexto( 
           String.valueOf( dtIni.getMes() ), 2 , false, '0' );
        anoIni = String.valueOf( dtIni.getAno() );

        diaFim = Formatador.justificarTexto( 
            String.valueOf( dtFim.getDia() ), 2 , false, '0' );
        mesFim = Formatador.justificarTexto( 
            String.valueOf( dtFim.getMes() ), 2 , false, '0' );
        anoFim = String.valueOf( dtFim.getAno() );

        
        byte[] cmd = new byte[20];

        cmd[0] = (byte)0x1B; //iniciador
        cmd[1] = (byte)0x66; //marca comandos NF
        cmd[2] = (byte)0x15; // comando
        // 'B' and 'D' request the summarized report; 0x02 and 0x04 request the full report by date
        // or by reduction range.
        if( relResum )
            cmd[3] = (byte)'B'; // complemento 
        else
            cmd[3] = (byte)0x02; // complemento

        System.arraycopy( diaIni.getBytes(), 0, cmd, 4, 2 );
        System.arraycopy( mesIni.getBytes(), 0, cmd, 6, 2 );
        System.arraycopy( anoIni.getBytes(), 0, cmd, 8, 4 );
        System.arraycopy( diaFim.getBytes(), 0, cmd, 12, 2 );
        System.arraycopy( mesFim.getBytes(), 0, cmd, 14, 2 );
        System.arraycopy( anoFim.getBytes(), 0, cmd, 16, 4 );

        setFlagReenvio( false );
        RetornoIF rc = proto.enviaRecebeCmdo( cmd );
        proto.testaRetornoIF( rc );
        // Cut failures after reports are ignored on purpose; the report has already been printed.
        try 
        {
            cortaCupom( );
        } 
        catch( ExcecaoErroImpressora ex){}
        catch( ExcecaoComandoNaoSuportado ex){}
    }

    public void emiteLeituraFiscalReducao( int redIni, int redFim, 
        boolean relResum ) throws ExcecaoErroImpressora
    {
        String strAux = null;
        byte[] cmd = new byte[12];

        cmd[0] = (byte)0x1B; //iniciador
        cmd[1] = (byte)0x66; //marca comandos NF
        cmd[2] = (byte)0x15; // comando
        if( relResum )
            cmd[3] = (byte)'D'; // complemento 
        else
            cmd[3] = (byte)0x04; // complemento   

        // Reduction numbers are sent as 4 zero-padded digits; values above 9999 would be longer
        // and get truncated by the copy.
        strAux = Formatador.justificarTexto( 
            String.valueOf( redIni ), 4, false, '0' );
        System.arraycopy( strAux.getBytes(), 0, cmd, 4, 4 );

        strAux = Formatador.justificarTexto( 
            String.valueOf( redFim ), 4, false, '0' );
        System.arraycopy( strAux.getBytes(), 0, cmd, 8, 4 );

        setFlagReenvio( false );
        RetornoIF rc = proto.enviaRecebeCmdo( cmd );
        proto.testaRetornoIF( rc );

        try 
        {
            cortaCupom( );
        } 
        catch( ExcecaoErroImpressora ex){}
        catch( ExcecaoComandoNaoSuportado ex){}
    }

    public void emiteLeituraX() throws ExcecaoErroImpressora 
    {
        byte[] cmd = new byte[4];

        cmd[0] = (byte)0x1B; //iniciador
        cmd[1] = (byte)0x66; //marca comandos NF
        cmd[2] = (byte)0x14; // comando
        cmd[3] = (byte)0x00; // complemento    

        setFlagReenvio( false );
        RetornoIF rc = proto.enviaRecebeCmdo( cmd );
        proto.testaRetornoIF( rc );

        try 
        {
            cortaCupom( );
        } 
        catch( ExcecaoErroImpressora ex){}
        catch( ExcecaoComandoNaoSuportado ex){}
    }
    
    public void encerraDia() throws ExcecaoErroImpressora 
    {
        final String msgDbg =  "ImpressoraFiscalIBMSJ6::encerraDia() -> ";
    	// Bit 0 of the fiscal state means the day is already closed, so calling this a second time
    	// returns without sending anything.
    	long situacao = getEstadoFiscal();
    	
    	// Verifica situacao da impressora
        if( (situacao & ((long)Math.pow(2,0))) == ((long)Math.pow(2,0)) )
        {
            // Impressora ja efetuou a reducao
            CSIDebug.println(msgDbg +  "Impressora ja reduzida!");
            return;
        }

        byte[] cmd = new byte[4];
        cmd[0] = (byte)0x1B;  //iniciador
        cmd[1] = (byte)0x66;  //marca comandos NF
        cmd[2] = (byte)0x13; // comando (encerra dia)
        cmd[3] = (byte)0x00; // complemento
        setFlagReenvio( false );
        RetornoIF rc = proto.enviaRecebeCmdo( cmd );
        Data dtEcf = null;
        try {
        	proto.testaRetornoIF( rc );
        } catch( ExcecaoErroProblemasPapel e ) {
        	// If the printer accepted the closing despite a paper problem, the reduction is still
        	// recorded locally before the exception is rethrown; otherwise a retry would try to
        	// close the day again.
        	if(e.getComandoAceito() ) {
	        	// Comando aceito apesar do problema de papel: registra a reducao
	            try
	            {
	                cmosImp.beginTransaction();
	                cmosImp.setSituacao( (long)Math.pow(2,0) );
	                cmosImp.commitTransaction();
	            }
	            catch( ExcecaoLocal excLocal ) {
					proto.trataErroCMOS( excLocal, true );
	            }
        	}
        	throw e;
        }
        
  	
        // Ajusta relogio do ECF.
        
        // erro ao ajustar relogio do ECF n deve impedir fechamento de caixa
        try {
            dtEcf = getLeituraDataAtual();
        }
        catch( Exception e ) {
        	CSIDebug.println( msgDbg + "Erro lendo data atual do ECF!" ); 		
        }
        // Calcula o novo horario do ECF, se for preciso ajusta-lo.
        Data novoHorario = calculaNovoHorarioECF( dtEcf );
        if( novoHorario != null ) {
        	try {
        		atualizaRelogio( novoHorario );
        	} catch( Exception e ) { // erro generico
	        	CSIDebug.println( msgDbg + "Erro ajustando o relogio do ECF!" );
	        	CSIDebug.println( msgDbg + "Excecao: " + e );
        	}
        }
        
        

        try 
        {
            cortaCupom( );
        } 
        catch( ExcecaoErroImpressora ex){}
        catch( ExcecaoComandoNaoSuportado ex){}
        
        
        // The day is marked closed only after the command succeeded; this replaces the whole state
        // with bit 0 only.
        try
        {
            cmosImp.beginTransaction();
            cmosImp.setSituacao( (long)Math.pow(2,0) );
            cmosImp.commitTransaction();
        }
        catch( ExcecaoLocal excLocal ) 
		{
			proto.trataErroCMOS( excLocal, true );	
		}        
    }
    
    /**
     * Pending non-fiscal lines are flushed before the close command so they print inside the
     * receipt.
     */
    public void finalizaCNF() throws ExcecaoErroImpressora
    {
    	
    	this.imprimeLinhasNaoFiscais();
		
        byte[] cmd = new byte[4];

        cmd[0] = (byte)0x1B; //iniciador
        cmd[1] = (byte)0x66; //marca comandos NF
        cmd[2] = (byte)0xDE; // comando
        cmd[3] = (byte)0x00; // complemento  

        setFlagReenvio( false );
        RetornoIF rc = proto.enviaRecebeCmdo( cmd );
        proto.testaRetornoIF( rc );

        // Vai cortar papel
        try 
        {
            cortaCupom( );
        } 
        catch( ExcecaoErroImpressora ex){}
        catch( ExcecaoComandoNaoSuportado ex){}

        // Atualiza posicao de envio do comando.
        try //atualiza o posicionador 
        { 
            // The command position and the comment line count are reset to 0, so the next receipt
            // starts from the first stage.
            cmos.beginTransaction();        
            cmos.setIndicadorPosicaoComando( 0 ); 
            cmos.setQuantLinhasComentario( 0 );
            cmos.commitTransaction();
        } 
        catch( ExcecaoNaoLocal excNaoLocal ) //comando aceito (cupom cortado) mas nao atualizou o cmos.
        {
            // The CMOS failure is reported with the command not accepted and no resend allowed.
            ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito( false );
            ee.setPodeReenviar( false );
            throw ee; //throw excecao de que o cmos nao foi atualizado
        }

        try
        {
            cmosImp.beginTransaction();
            // The whole state is set to bit 1 only, the same value stage 2 of finalizaCNV writes.
            cmosImp.setSituacao( (long)Math.pow(2,1) );
            cmosImp.commitTransaction();
        }
        catch( ExcecaoLocal excLocal ) 
		{
			proto.trataErroCMOS( excLocal, true );	
		}
    }    
    
    /**
     * Only stage 0 of finalizaCNV. The local posic is never stored, and the error in e is neither
     * thrown nor saved, so the caller gets no failure report and the CMOS position stays
     * unchanged.
     */
    public void totalizaCNV() throws ExcecaoErroImpressora
    {
        RetornoIF rc = new RetornoIF();

        //obtem o posicionador
        int posic = 0;
        posic = cmos.getIndicadorPosicaoComando();

        ExcecaoErroImpressora e = null;

        if( posic == 0 ) // leitura inicial
        {
            byte[] cmd = new byte[4];

            cmd[0] = (byte)0x1B; //iniciador
            cmd[1] = (byte)0x66; //marca comandos NF
            cmd[2] = (byte)0xA4; // comando
            cmd[3] = (byte)0x00; // complemento   

            setFlagReenvio( false );
            rc = proto.enviaRecebeCmdo( cmd );
            try
            {
                proto.testaRetornoIF( rc );
            }
            catch( ExcecaoErroImpressora ee )
            {
                e = ee;
                e.setPodeReenviar( true );
                e.setComandoAceito( false );
            }
            
            if( e == null )
            {
                long estado = getEstadoFiscal();
                try
                {
                    cmosImp.beginTransaction();
                    // Sets bit 18 while keeping the other state bits.
                    if( (estado & ((long)Math.pow(2,18))) == 0L )
                        estado |= (long)Math.pow(2,18);
                    cmosImp.setSituacao( estado );
                    cmosImp.commitTransaction();
                }
                catch( ExcecaoLocal ee ) 
                {
                    proto.trataErroCMOS( ee, true );
                }
            }
            
            //se nao ocorreu erro ou o codigo de erro e' 200
            if( (e==null) || (rc.codErro == 200) ) posic = 1;          
        }
    }

    /**
     * Runs the non-fiscal receipt as a resumable state machine keyed by the CMOS command position:
     * 0 totalize, 1 payment and free lines, 2 close, 3 cut, then back to 0. Each stage runs only
     * when the previous one succeeded, so a retry after a failure resumes where it stopped instead
     * of resending accepted commands.
     */
    public void finalizaCNV( String[] linhasImp )
        throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado
    {
        
        RetornoIF rc = new RetornoIF();

        //obtem o posicionador
        int posic = 0;
        posic = cmos.getIndicadorPosicaoComando();
        
        ExcecaoErroImpressora e = null;
        
        if( posic == 0 ) // totaliza o comprovante
        {
            byte[] cmd = new byte[4];

            cmd[0] = (byte)0x1B; //iniciador
            cmd[1] = (byte)0x66; //marca comandos NF
            cmd[2] = (byte)0xA4; // comando
            cmd[3] = (byte)0x00; // complemento   

            setFlagReenvio( false );
            rc = proto.enviaRecebeCmdo( cmd );
            try
            {
                proto.testaRetornoIF( rc );
            }
            catch( ExcecaoErroImpressora ee )
            {
                e = ee;
                e.setPodeReenviar( true );
                e.setComandoAceito( false );
            }
             
            if( e == null )
            {
                long estado = getEstadoFiscal();
                try
                {
                    cmosImp.beginTransaction();
                    if( (estado & ((long)Math.pow(2,18))) == 0L )
                        estado |= (long)Math.pow(2,18);
                    cmosImp.setSituacao( estado );
                    cmosImp.commitTransaction();
                }
                catch( ExcecaoLocal ee ) 
                {
                    proto.trataErroCMOS( ee, true );
                }
            }
            
            //se nao ocorreu erro ou o codigo de erro e' 200
            if( (e==null) || (rc.codErro == 200) ) posic = 1;            
        }
        
        if( posic == 1 ) // pagamento e linhas nao fiscais
        {
            if( e==null )
            {
                CSIBigDecimal valorPgto = null;
                String codFormaPgto = null;
                String linha01 = null;
                String linha02 = null;
                String strAux = null;
                String linhaNF = null;
                int numLNF = 0;
                // Payment frame layout: 4-byte header, 2-byte payment code at offset 4, 13-digit
                // amount at 6, fixed "01" at 19, first line of 48 chars at 21 and second line of
                // 32 chars at 69, 101 bytes in total.
                byte[] cmd = new byte[101];

                cmd[0] = (byte)0x1B; //iniciador
                cmd[1] = (byte)0x66; //marca comandos NF
                cmd[2] = (byte)0xA5; // comando
                cmd[3] = (byte)0x00; // complemento 

                try
                {
                    codFormaPgto = cmosImp.getCNVPgt();
                    valorPgto = cmosImp.getANFVal();

                    numLNF = cmosImp.getQtdLNF();
                    // With zero stored lines both text fields are blank; with two or more, only
                    // the first two are sent.
                    if( numLNF == 0 )
                    {
                        linha01 = "";
                        linha02 = "";
                    }
                    else if( numLNF == 1 )
                    {
                        linha01 = cmosImp.getLinhasNF()[0];
                        linha02 = "";
                    }
                    else if( numLNF > 1 )
                    {
                        linha01 = cmosImp.getLinhasNF()[0];
                        linha02 = cmosImp.getLinhasNF()[1];
                    }

                    // Lines are padded with spaces to exactly 48 and 32 characters because the
                    // arraycopy below copies a fixed length; a shorter string would throw.
                    linha01 = Formatador.justificarTexto( linha01, 
                        48, true, ' ' );
                    linha02 = Formatador.justificarTexto( linha02, 
                        32, true, ' ' );
                }
                catch( ExcecaoLocal ee ) 
                { 
                    proto.trataErroCMOS( ee, false );
                }

                System.arraycopy( codFormaPgto.getBytes(), 0, cmd, 4, 2 );

                // The amount is truncated to cents and the point removed, for example 12.345
                // becomes "1234" and then "0000000001234".
                strAux = valorPgto.setScale(2, BigDecimal.ROUND_DOWN).toString();
                strAux = strAux.replaceAll("\\.", "");
                strAux = Formatador.justificarTexto( strAux, 13, false, '0' );
                System.arraycopy( strAux.getBytes(), 0, cmd, 6, 13 );
                System.arraycopy( "01".getBytes(), 0, cmd, 19, 2 );
                System.arraycopy( linha01.getBytes(), 0, cmd, 21, 48 );
                System.arraycopy( linha02.getBytes(), 0, cmd, 69, 32 );            

                setFlagReenvio( false );
                rc = proto.enviaRecebeCmdo( cmd );
                // Extra non-fiscal lines are queued and flushed after the payment command is sent
                // but before its reply is checked, so they are printed even when the payment reply
                // reports an error.
                if (linhasImp != null && linhasImp.length > 0) {
	    			for(int i = 0; i < linhasImp.length; i++) {

	    				linhaNF = linhasImp[ i ];
	    				// Blank or whitespace-only lines are replaced by a right-aligned dot
	    				// padded to 48 columns.
	    				if( linhaNF.trim().equals( "" ) ) {
		    				 // linha em branco e' impressa como um ponto
		            		imprimeLinhaNaoFiscal( Formatador.justificarTexto( ".", 48, false, ' ' ) );
	    				}
	    				else {	    					
	    					imprimeLinhaNaoFiscal( linhaNF ); 
	    				}
	                }
	                imprimeLinhasNaoFiscais();
                }
                
                            
                try { proto.testaRetornoIF( rc ); }
                catch( ExcecaoErroImpressora ee )
                {
                    // Error 23 is not kept as a failure, so the payment still counts and the CMOS
                    // payment count and state are updated.
                    if( rc.codErro != 23 ) //o erro 23 nao e' tratado como falha
                    {
                        e = ee;
                        e.setPodeReenviar( true );
                        e.setComandoAceito( false );
                    }
                }
                // As in stage 0, either success or code 200 moves on to the close stage.
                if( (e==null) || (rc.codErro == 200) ) posic = 2; 
                
                //pega situacao da impressora.
                long estado = getEstadoFiscal();
                boolean ehVinc = false;
                // The linked-payment lookup runs only when state bit 2 or bit 6 is set; it flags
                // ehVinc if the payment code matches an entry in tabPgtoInd whose tabPgtoVinc flag
                // is true.
                if( (((estado & ((long)Math.pow(2,2)))) == (long)Math.pow(2,2)) 
                    || (((estado & ((long)Math.pow(2,6)))) == (long)Math.pow(2,6)) )
                {
                    for( int ct = 0; ct < cache.tabPgtoInd.length; ct++ )
                    {
                        if( cache.tabPgtoInd[ct] != null )
                        {
                            if( cache.tabPgtoInd[ct].equals( codFormaPgto ) )
                            {
                                if( cache.tabPgtoVinc[ct] == true ) ehVinc = true;
                            }
                        }
                    }
                }
                if( e == null )
                {
                    try
                    {
                        cmosImp.beginTransaction();
                        cmosImp.setQtdPgto( cmosImp.getQtdPgto() + 1 );
                        if( ehVinc ) cmosImp.addToVincTab( codFormaPgto );

                        // Bit 20 is OR'd into the current state and the other bits are kept,
                        // whereas stage 2 overwrites the whole state with bit 1 only.
                        if( ((estado & ((long)Math.pow(2,20))) == 0L) )
                            estado |= ((long)Math.pow(2,20));
                        cmosImp.setSituacao( estado );
                        cmosImp.commitTransaction();
                    }
                    catch( ExcecaoLocal ee ) 
                    { 
                        proto.trataErroCMOS( ee, true );
                    }
                }
            }
        }

        if( posic == 2 ) // encerra o comprovante
        {
            if( e == null )
            {
                byte[] cmd = new byte[4];

                cmd[0] = (byte)0x1B; //iniciador
                cmd[1] = (byte)0x66; //marca comandos NF
                cmd[2] = (byte)0xA6; // comando
                cmd[3] = (byte)0x00; // complemento 

                setFlagReenvio( false );
                rc = proto.enviaRecebeCmdo( cmd );
                try
                {
                    proto.testaRetornoIF( rc );
                }
                catch( ExcecaoErroImpressora ee )
                {
                    e = ee;
                    e.setPodeReenviar( true );
                    e.setComandoAceito( false );
                }
                
                if( (e==null) || (rc.codErro == 200) ) posic = 3;
                if( e == null )
                {
                    try
                    {
                        cmosImp.beginTransaction();
                        cmosImp.setSituacao((long)Math.pow(2,1));
                        cmosImp.commitTransaction();
                    }
                    catch( ExcecaoLocal ee ) 
                    { 
                        proto.trataErroCMOS( ee, false );
                    }
                }
            }
        }
        
        if( posic == 3 && e == null ) // corta o cupom
        {
            try 
            {
                cortaCupom( );
            } 
            catch( ExcecaoErroImpressora ee ){ e = ee; }
            catch( ExcecaoComandoNaoSuportado ee ){}

            // A paper-problem error from the cut is ignored, so the receipt still counts as
            // finished and the position resets to 0.
            if( e instanceof ExcecaoErroProblemasPapel ) e = null; //exe de papel acabou nao configurada

            if( e == null )
                posic = 0;
        }

        // The position is always written back, even when an error is pending, so the next call
        // resumes at the last confirmed stage; the stored error is thrown only after this write.
        try //atualiza o posicionador 
        { 
            cmos.beginTransaction();        
            cmos.setIndicadorPosicaoComando( posic ); 
            cmos.commitTransaction();
        }
        catch( ExcecaoNaoLocal excNaoLocal ) //comando aceito (cupom cortado) mas nao atualizou o cmos.
        {
            // Unlike finalizaCNF, this marks the command as accepted, because the printer already
            // acted and only the local position was lost; resending would repeat a printed stage.
            ExcecaoErroImpressora eee = new ExcecaoErroImpressora("PER730");
            eee.setComandoAceito( true );
            eee.setPodeReenviar( false );
            throw eee; //throw excecao de que comando foi aceito mas nao foi atualizado local
        }
        if( e != null ) throw e;
    }
}
