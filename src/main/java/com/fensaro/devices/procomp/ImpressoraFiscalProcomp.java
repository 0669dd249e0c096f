package com.fensaro.devices.procomp;

import com.fensaro.devices.CMOS;
import com.fensaro.devices.ExcecaoComandoNaoSuportado;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ExcecaoErroInicializacaoPeriferico;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.ImpressoraFiscal;
import com.fensaro.devices.InfoTotaisTributacao;
import com.fensaro.devices.InfoTotaisVenda;
import com.fensaro.devices.InfoTotalAcumulador;
import com.fensaro.devices.InfoTotalizadoresDiarios;
import com.fensaro.devices.InfoTotalizadoresGlobais;
import com.fensaro.devices.generic.ExcecaoPortaSerial;
import com.fensaro.devices.generic.Formatador;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.File;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

public class ImpressoraFiscalProcomp extends ImpressoraFiscal
{
    private static final long FLAG_DIA_INICIADO = 0x10;
    private static final long FLAG_EM_CNF      = 8;
    private static final long FLAG_EM_CNV      = 2;
    private static final long FLAG_EM_CV       = 4;
    private static final long FLAG_EM_VENDA    = 32;

    private long flagEstado;
    private ProtocoloProcomp protocolo;

    public ImpressoraFiscalProcomp(CMOS cmos, String serial, String baudRatio,
                                   String dataBits, String parity, String stopBits)
                             throws ExcecaoPerifericos, ExcecaoLocal
    {
        super(
        	cmos,
        	true,  //indicaMaioresQuart
        	6,  //numCasasDecimais
        	15,  //tamMaximoTotalizadorFiscal
        	8,  //TamMaximoDescrTotalCNF
        	false,  //possuiLeitoraCheques
        	true,  //possuiTesouraAutomatica
        	false,  //possuiGavetaDinheiro
        	true,  //possuiGavetaExpandida
        	true,  //almofadaSeparada
        	false,  //possuiVerificadoraOriginais
        	40,  //tamanhoMaximoLinhaTexto
        	true,  //padronizaLinhaPulada
        	2,  //linhasPuladasAposCortado
        	true,  //descontoSubtotalVenda
        	1,  //numMinimoPagamentos
        	false,  //cabecalhoEADireto
        	false,  //trocaPermitida
        	false,  //trocaTemDescricao
        	true,  //passivelTransacaoNFiscal
        	true,  //mudaOperador
        	true,  //corteEmPosicaoFixa
        	500, //posFixaCorte
        	false,  //remontaNFsMFD
        	true, //guardaNFsCNVMFD
        	9,//maxQtdPagtosCNVMFD
        	true,//marcaInicioFIMFD,
        	false,//geraArquivoUmaMFDPorDia,
        	true,//marcaDescontoAcrecimoItemComoTotalizador,
        	true,//identificaItensComEspacoRodape,
        	20,//max qtd parcelas cnf
		true,//NumParcelasOpcional
		false,//descontoNaTotalizacaoPermitido
		true,//geraArquivoMFBinario
		true,//suportaNFNFiscaisMFD
		false,//suportaPulaPulaMFD
		true,//emiteComprovanteNaoFiscalVinculado
		false,//zeraPontoAcumuladoAutomaticamente
		300,//quantidade de caracteres da matriz de imagem
		false,//permiteTotalTributacaoMaiorQueTRIM
		false,//identificaNomeClienteMFD
		true,//formatoDataD_M_YYYY
		8,//mémoria livre suficiente para grupo de CNF
		false,//identificaVariasCNFsMesmoGrupo
		false,//geraArquivoESA1
		false, //finalizaItensPendentes
		false
        );
        
        //obtem o handle do protocolo para o protocolo da ImpressoraFiscalProcomp
        try
        {
            protocolo = ProtocoloProcomp.getInstanciaProtocolo( );
        }
        catch( ExcecaoLocal e )
        {
          throw new ExcecaoErroInicializacaoPeriferico( this, e.getCodigo( ), e );
        }

        abrirComunicacao( serial, baudRatio, dataBits, parity, stopBits );
        //confirmacao se o status esta em um situacao normal.
        byte[ ] status = protocolo.leStatus( );
        // If status byte 2 bit 0x80 and status byte 3 bits 0x03 are both set, a pending check is
        // cancelled before the state is read.
        if( ( status[ 2 ] & 0x80 ) > 0 && ( status[3] & 0x03 ) > 0 )
        {
            System.out.println("Cancelando cheque!");
            cancelaChequeAutenticacao( );
        }

        System.out.println( "status1=" + status[ 0 ] + " status2=" + status[ 1 ] + " status3="
                + status[ 2 ] + " status4=" + status[ 3 ] );
        //obtem o estado fiscal da ImpressoraFiscalProcomp
        getEstadoFiscal( );
        // The local tables must be loaded before any synchronization or total method runs, because
        // all of them index these arrays.
        inicTabANFsPgtos( );
    }

    /**
     * metodo que faz a conexao com a ImpressoraFiscalProcomp e abre a porta de comunicacao com a mesma.
     * @param serial String
     * @param baudRate String
     * @param dataBits String
     * @param parity String
     * @param stopBits String
     * @return boolean
     * @throws ExcecaoErroInicializacaoPeriferico
     */
    protected boolean abrirComunicacao( String serial, String baudRate, String dataBits,
                                        String parity, String stopBits )
            throws ExcecaoErroInicializacaoPeriferico
    {
        try
        {
            protocolo.abrirComunicacao( serial, baudRate, dataBits, parity, stopBits );
            return true;
        }
        catch( ExcecaoPortaSerial e )
        {
            throw new ExcecaoErroInicializacaoPeriferico( this, "PER107", e );
        }
    }

    /**
     * Sinaliza para a impressora avancar as linhas de um Cupom.
     */
    public void avancaLinhasCupom( int quantLinhas ) throws ExcecaoErroImpressora
    {
        //nao existe comando para avancar linha da impressora
        return;
    }

    /**
     * metodo que cancela o CNF
     */
    public void cancelaCNF( ) throws ExcecaoErroImpressora
    {
        boolean flagReenvioComando = getFlagReenvio( );
        setFlagReenvio( false );
        int posicao = 0; //inicia o numero do comando como sendo 0.

        //quando o ReenvioComando for verdade pega o campo do Indicador de Posicao do Comando
        //para dar continuidade nos comandos
        if( flagReenvioComando )
            posicao = cmos.getIndicadorPosicaoComando( );

        if( posicao == 0 )
        {
            //executando comandos
            String cancCNF = "25";
            // This single command does not go through enviaCmdSeq, so no position is stored in
            // CMOS. A failed send throws before CMOS is touched.
            protocolo.envia( cancCNF.getBytes( ), false, 25000 );
            posicao = 1;
        }
        if( posicao == 1 ) //se o comando foi efetuado com sucesso altera a base de dados
        //para o estado ficar em 0.
        {
            try
            {
                //mudando o estado do Impressora para 0
                cmos.setEstadoImpressora( 0 );
            }
            catch( ExcecaoNaoLocal e )
            {
                //Tenta realizar um rollback na base de dados
                try
                {
                    cmos.rollbackTransaction( );
                }
                catch( ExcecaoNaoLocal ee )
                {}

                //dispara a exceção
                ExcecaoErroImpressora ee = new ExcecaoErroImpressora( "PER730" );
                // The printer has already cancelled, so the exception says accepted and not
                // resendable. A resend would only repeat the cancellation.
                ee.setComandoAceito( true );
                ee.setPodeReenviar( false );
                throw ee;
            }
        }
    }

    /**
     * Cancela o Cupom não fiscal anterior.
     *
     * @throws ExcecaoErroImpressora
     */
    public void cancelaCNFAnterior( ) throws ExcecaoErroImpressora
    {
        throw new ExcecaoErroFiscal( "707", -707 );
    }

    /**
     * metodo que cancela o Cupom de Venda.
     */
    public void cancelaCupomVenda( ) throws ExcecaoErroImpressora
    {
        boolean flagReenvioComando = getFlagReenvio( );
        setFlagReenvio( false );
        int posicao = 0; //Inicia o numero do comando como sendo 0.

        //quando o ReenvioComando for verdade pega o campo do Indicador de Posicao do Comando
        //para dar continuidade nos comandos
        if( flagReenvioComando )
            posicao = cmos.getIndicadorPosicaoComando( );

        if( posicao == 0 )
        {
            //executando comandos sequencialmente uno atras do outro
            String cmdCV = "14";
            //envia os comandos
            posicao = enviaCmdSeq( cmdCV.getBytes( ), 0, false, false, 10000 );
        }
        if( posicao == 1 ) //controla o comado a ser enviado depois do comando
        //dar retorno ja trabalhando na outra posicao. O incremento do comands
        // eh feito pela funcao enviaCmdSeq( )
        {
            //se o comando foi efetuado com sucesso altera a base de dados
            //para o estado ficar em 0.
            try
            {
                //começa uma trasação na base de dados
                cmos.beginTransaction( );

                //muda o estado da impressora para 0
                cmos.setEstadoImpressora( 0 );

                //muda o campo quatlinhacomentario para 0
                cmos.setQuantLinhasComentario( 0 );

                //finaliza a transação.
                cmos.commitTransaction( );
            }
            catch( ExcecaoNaoLocal e )
            {
                ExcecaoErroImpressora ee = new ExcecaoErroImpressora( "PER730" );
                ee.setComandoAceito( false );
                ee.setPodeReenviar( false );
                throw ee;
            }
        }

    }

    /**
     * Cancela o Cupom de Venda.
     *
     * @see #cancelaCupomVenda()
     */
    public void cancelaCupomVendaAnterior( ) throws ExcecaoErroImpressora
    {
        cancelaCupomVenda( );
    }

    /**
     * Cancela a venda dentro do CV.
     */
    public void cancelaVendaProduto( String codigo, String descricao, String totalizador,
                                     CSIBigDecimal valorUnitario, CSIBigDecimal quantidade, 
                                     CSIBigDecimal valorTotal, String unidade, CSIBigDecimal reducaoBase,
                                     CSIBigDecimal valorDesconto, String descrDesconto, int numItem  )
            throws ExcecaoErroImpressora
    {
        boolean flagReenvioComando = getFlagReenvio( );
        setFlagReenvio( false );

        int posicao = 0; //Inicia o numero do comando como sendo 0.

        //quando o ReenvioComando for verdade pega o campo do Indicador de Posicao do Comando
        //para dar continuidade nos comandos
        if(flagReenvioComando)
            posicao = cmos.getIndicadorPosicaoComando( );

        String cmd;
        byte [] comando;

        // -1 means the last item counted by vendeProduto. That counter is set to 0 when the coupon
        // opens.
        if (numItem == -1)
            numItem = cmos.getContadorItensVenda();

        if( posicao == 0 )
        {
            //Cancelando o item
            cmd = StringUtil.sprintf("12%03d",
                                      new Object[]
                                      {
                                          new Integer(numItem)
                                      });

            System.out.println("cmd:"+cmd);

            comando = StringUtil.asciiToByteArray( cmd );

            //envia os comandos
            try
            {
                protocolo.envia(comando, false,30000);
                posicao = 1;
            }
            catch( ExcecaoErroImpressora e )
            {
                // A fiscal rejection is final. Any other failure may be resent, because this
                // single command never stored a position.
                e.setComandoAceito( false );
                e.setPodeReenviar( !(e instanceof ExcecaoErroFiscal) );
                throw e;
            }
        }

    }

    /**
     * Metodo que realiza o corte sendo ele parcial ou total do papel da fita da impressora.
     */
    public void cortaCupom( ) throws ExcecaoComandoNaoSuportado
    {
        //no manual nao tem comando para realizar o corte via comando.
        return;
    }

    /**
     * Emite um relatorio de movimentacao fiscal por intervalo de data
     */
    public void emiteLeituraFiscalData( Data dataInicial, Data dataFinal, boolean relatResumido )
            throws ExcecaoErroImpressora
    {
        boolean flagReenvioComando = getFlagReenvio( );
        setFlagReenvio( false );
        //inicia o numero do comando com 0.
        int posicao = 0;

        //quando o ReenvioComando for verdade pega o campo do Indicador de Posicao do Comando
        // para dar continuidade nos comandos
        if( flagReenvioComando )
            posicao = cmos.getIndicadorPosicaoComando( );

        if( posicao == 0 )
        {
            //executando comandos sequencialmente uno atras do outro
            int anoIni = dataInicial.getAno( );
            // Years become two digits. Example: 2005 gives 05 and 1999 gives 99. The first of
            // January to the thirty-first of December 2005 gives "17010105311205".
            anoIni = anoIni >= 2000 ? anoIni - 2000 : anoIni - 1900;
            int anoFim = dataFinal.getAno( );
            anoFim = anoFim >= 2000 ? anoFim - 2000 : anoFim - 1900;

            String cmd = StringUtil.sprintf( "17" + "%02d" + "%02d" + "%02d" +
                    "%02d" + "%02d" + "%02d",new Object[]
                    { new Integer( dataInicial.getDia( ) ),
                      new Integer( dataInicial.getMes( ) ),
                      new Integer( anoIni ),
                      new Integer( dataFinal.getDia( ) ),
                      new Integer( dataFinal.getMes( ) ),
                      new Integer( anoFim ) } );

            byte[ ] comando = StringUtil.asciiToByteArray( cmd );
            //conforme manual da ImpressoraFiscalProcomp exige-se que aguarde
            //ate 2 minutos sem enviar nada.
            enviaCmdSeq( comando, 0, false, true, 120000 );
        }
    }

    /**
     * Emite um relatorio de movimentacao fiscal por intervalo de reducoes
     */
    public void emiteLeituraFiscalReducao( int reducaoInicial, int reducaoFinal,
                                           boolean relatResumido ) throws ExcecaoErroImpressora
    {
        boolean flagReenvioComando = getFlagReenvio( );
        setFlagReenvio( false );
        //inicia o numero do comando com 0.
        int posicao = 0;

        //quando o ReenvioComando for verdade pega o campo do Indicador de Posicao do Comando
        //para dar continuidade nos comandos
        if(flagReenvioComando)
            posicao = cmos.getIndicadorPosicaoComando( );

        if(posicao == 0)
        {
            //executando comandos sequencialmente uno atras do outro
            String cmd = StringUtil.sprintf( "18" + "%04d" + "%04d", new Object[]
                    {
                        new Integer( reducaoInicial),
                        new Integer( reducaoFinal)});

            byte[ ] comando = StringUtil.asciiToByteArray( cmd );

            //envia os comandos
            //conforme manual da ImpressoraFiscalProcomp exige-se que aguarde
            //ate 2 minutos sem enviar nada.
            enviaCmdSeq( comando, 0, false, true, 120000 );
        }
    }

    /**
     * Emite leitura X
     */
    public void emiteLeituraX( ) throws ExcecaoErroImpressora
    {
        boolean flagReenvioComando = getFlagReenvio( );
        setFlagReenvio( false );
        //Inicia o valor de posicao do comando con 0.
        int posicao = 0;

        //quando o ReenvioComando for verdade pega o campo do Indicador de Posicao do Comando
        //para dar continuidade nos comandos
        if( flagReenvioComando )
            posicao = cmos.getIndicadorPosicaoComando( );

        if( posicao == 0 )
        {
            //Executando comandos sequencialmente uno atras do outro
            String leituraX = "150";
            //conforme manual da ImpressoraFiscalProcomp exige-se que aguarde 40 segundos sem
            //enviar nenhum comando.
            enviaCmdSeq( leituraX.getBytes( ), 0, false, true, 45000 );
        }

    }

    /**
     * Encerra Dia Fiscal
     */
    public void encerraDia( ) throws ExcecaoErroImpressora
    {
        boolean flagReenvioComando = getFlagReenvio( );
        setFlagReenvio( false );
        //Seta o valor da posicao do comando com 0.
        int posicao = 0;

        //quando o ReenvioComando for verdade pega o campo do Indicador de Posicao do Comando
        //para dar continuidade nos comandos
        if( flagReenvioComando )
            posicao = cmos.getIndicadorPosicaoComando( );

        if( posicao == 0 )
        {
            //Executando comandos sequencialmente uno atras do outro
            String cmdFimDia= "160";
            //conforme manual da ImpressoraFiscalProcomp exige-se que aguarde 40 segundos sem
            //emitir uma resposta.
            posicao = enviaCmdSeq( cmdFimDia.getBytes( ), 0, false, true, 40000 );
        }
        if( posicao == 1 )
        {
            try
            {
                //muda o estado da ImpressoraFiscalProcomp para 0
                cmos.setEstadoImpressora( 0 );
            }
            catch( ExcecaoNaoLocal e )
            {
                ExcecaoErroImpressora ee = new ExcecaoErroImpressora( "PER730" );
                ee.setComandoAceito( false );
                ee.setPodeReenviar( false );
                throw ee;
            }
        }
        
        // The day-closing command has already run. A failure to read or adjust the clock after it
        // is only logged, so encerraDia itself still succeeds.
        Data dtEcf = null;
        
        try
        {
        	dtEcf = this.getLeituraDataAtual();
        }
        catch(Exception e)
        {
        	CSIDebug.println("ImpressoraFiscalProcomp::encerraDia() -> erro lendo data atual do ECF...");        	
        }
        
        Data novoHorario = this.calculaNovoHorarioECF(dtEcf);
        
        if (novoHorario!=null)
        {
        	try 
        	{
				// The difference between the two dates is in milliseconds and becomes whole
				// seconds here. Example: the new time is 90 seconds ahead, so tempo is 90. dtEcf
				// stays null when the read above failed.
				long tempo = (novoHorario.valorMilissegundos() - dtEcf.valorMilissegundos())/1000;
				this.atualizaRelogio((int)tempo);
        	}
        	catch (Exception e)
        	{
        		CSIDebug.println("ImpressoraFiscalProcomp::encerraDia() -> erro ajustando o relogio do ECF...");
        		CSIDebug.println(e);
        	}
        }
    }

    /**
     * Finaliza o documento nao fiscal.
     */
    public void finalizaCNF( ) throws ExcecaoErroImpressora 
    {
    	//É chamado finalizaCupom, finalizaCNF e finalizaCNV, pois o mesmo comando
    	//NO ECF é usado para todos.    	
    	finalizaCupom("");    	
    }

    /**
     * Metodo para encerrar o CNV. Encerra o documento CNV.
     * Apos todos os pagamentos, fecha o documento utilizando o comando finaliza
     */
    public void finalizaCNV( ) throws ExcecaoErroImpressora
    {
    	//É chamado finalizaCupom, finalizaCNF e finalizaCNV, pois o mesmo comando
    	//NO ECF é usado para todos.    	
       	CSIDebug.println("ProtocoloProcomp::EM FINALIZA CNV!!!");
    	finalizaCupom( "" );
    }

    public void finalizaCNV( String[] linhasImp ) 
    throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado 
    {
        finalizaCNV();
    }

    /**
     * Encerra um cupom de venda.
     */
    public void finalizaCV( boolean ultimoCV ) throws ExcecaoErroImpressora
    {
    	//É chamado finalizaCupom, finalizaCNF e finalizaCNV, pois o mesmo comando
    	//NO ECF é usado para todos.    	    	
        finalizaCupom( "" );
    }

    /**
     * Desativa o horario de verao.
     */
    public void finalizaHorarioVerao( ) throws ExcecaoErroImpressora
    {
        boolean flagReenvioComando = getFlagReenvio( );
        setFlagReenvio( false );
        //Inicia a posicao do comando com 0.
        int posicao = 0;

        //quando o ReenvioComando for verdade pega o campo do Indicador de Posicao do Comando
        //para dar continuidade nos comandos
        if( flagReenvioComando )
            posicao = cmos.getIndicadorPosicaoComando( );

        if( posicao == 0 )
        {
            String fimHV = "27-";
            //conforme manual da ImpressoraFiscalProcomp exige -se que aguarde 40 segundos sem
            //enviar nenhuma resposta.
            enviaCmdSeq( fimHV.getBytes( ), 0, false, true, 40000 );
        }
    }

    /**
     * Finaliza a venda.
     */
    public void finalizaVenda( String mensagem ) throws ExcecaoErroImpressora
    {
        boolean flagReenvioComando = getFlagReenvio( );
        setFlagReenvio( false );
        //Inicia o valor do comando com 0.
        int posicao = 0;

        //quando o ReenvioComando for verdade pega o campo do Indicador de Posicao do Comando
        //para dar continuidade nos comandos
        if( flagReenvioComando )
            posicao = cmos.getIndicadorPosicaoComando( );

        if( posicao == 0 )
        {
            byte[] comando = "0701000000000000000".getBytes( );

            // finalizaVenda runs in three positions. 0 sends the fixed command below. 1 prints the
            // message together with the buffered comment lines. 2 clears the coupon state in CMOS.
            // On a resend, the position stored by enviaCmdSeq picks the step to resume.
            posicao = enviaCmdSeq( comando, 0, false, true, 30000 );
        }

        // The char cast from (byte) 10 is '\n'. Only the first line break counts, and anything
        // after a second break stays inside the second line.
        int i = mensagem.indexOf( (byte) 10 );
        int tamMax = getTamanhoMaximoLinhaTexto( );

        // The message is cut to at most two lines of tamMax characters each. Example with tamMax
        // 40 and a 50-character text with no break: 40 characters, "\n", then the remaining 10.
        if( i != -1 )
        {
            String mensagem1 = mensagem.substring( 0, i );

            if( mensagem1.length( ) > tamMax )
                mensagem1 = mensagem1.substring( 0, tamMax );

            String mensagem2 = mensagem.substring( i + 1 );

            if( mensagem2.length( ) > tamMax )
                mensagem2 = mensagem2.substring( 0, tamMax );

            mensagem = mensagem1 + "\n" + mensagem2;
        }
        else
        {
            if( mensagem.length( ) > tamMax )
            {
                String mensagem1 = mensagem.substring( 0, tamMax );
                // Text beyond twice tamMax is dropped.
                String mensagem2 = mensagem.substring( tamMax );

                if( mensagem2.length( ) > tamMax )
                    mensagem2 = mensagem2.substring( 0, tamMax );

                mensagem = mensagem1 + "\n" + mensagem2;
            }
        }

        if( posicao == 1 )
        {
            int nlnf = cmos.getQuantLinhasComentario( );
            System.out.println( "Num de linhas nao fiscais:" + nlnf );

            String lnfVenda = "";

            // These are the comment lines buffered by imprimeLinhaNaoFiscal while the sale was
            // open. A line break is requested for every line except the last, unless a message
            // precedes them.
            if( nlnf > 0 )
            {
                for( int n = 0; n < nlnf; n++ )
                {
                    boolean quebra = ( n < nlnf - 1 ) || mensagem.length( ) > 0;
                    lnfVenda += getLinhaComentarioCMOS( n, quebra );
                }

                mensagem += "\n" + lnfVenda;
            }

            System.out.println( "msg bufferizada:" + mensagem );
            // The three-digit length counts every character, line breaks included. The result is
            // "08S", the length, then the text. Example: a 12-character message gives "08S012"
            // followed by the text.
            String cmd = StringUtil.sprintf( "08" + "S" + "%03d" + mensagem, new Object[]
                    { new Integer( mensagem.length( ) ) } );

            byte[] comando = StringUtil.asciiToByteArray( cmd );

            //a partir desse ponto nao tem mais comando a ser executado, sendo assim
            //passamos como ultimo comando true, e alterando a posicao para 2.
            posicao = enviaCmdSeq( comando, 1, false, true, 30000 );
        }

        // This clears the open-sale state and the comment buffer in one transaction. If it fails,
        // the printer has already closed the coupon and CMOS has not.
        if( posicao == 2 )
        {
            try
            {
                cmos.beginTransaction( );
                cmos.setEstadoImpressora( 0 );
                cmos.setQuantLinhasComentario( 0 );
                cmos.commitTransaction( );
            }
            catch( ExcecaoNaoLocal e )
            {
                ExcecaoErroImpressora ee = new ExcecaoErroImpressora( "PER730" );
                ee.setComandoAceito( false );
                ee.setPodeReenviar( false );
                throw ee;
            }
        }

    }
    

    /**
     * rotina para obter o estado fiscal da ImpressoraFiscalProcomp
     */
    public long getEstadoFiscal( ) throws ExcecaoErroImpressora 
    {
        byte[] status = protocolo.leStatus( );

        System.out.println( "status1=" + status[ 0 ] + " status2=" + status[ 1 ] + " status3="
                + status[ 2 ] + " status4=" + status[ 3 ] );

        CSIDebug.println( "status1=" + status[ 0 ] + " status2=" + status[ 1 ] + " status3="
                + status[ 2 ] + " status4=" + status[ 3 ] );
        
        CSIDebug.println("Valor da condicao--> "+((status[ 0 ] & 0x20)>0) );

        long statusECF = 0;
        
        // These are the status bits the rest of the class tests. Bit 0x100 comes from status byte
        // 0, bit 0x20. getLeituraDataUltimaAbertura uses it.
        if ( (status[0] & 0x20)>0) {
        	//aguardando confirmacao de pagamento!
        	statusECF = 0x100;
        }

        if( ( status[ 0 ] & 4) > 0 ) //se status[]== 00000100, entao em uma venda
        {
			CSIDebug.println("Entrou na condição e o valor é -->   ");
			
        	// Inside a sale, the result is 2 only when CMOS holds FLAG_DIA_INICIADO. Otherwise it
        	// is 1.
        	statusECF |= ( cmos.getEstadoImpressora( ) == FLAG_DIA_INICIADO ) ? 2 : 1;
        }
        else if( ( status[ 0 ] & 1 ) > 0 ) //se status[]== 00000001
        {
            //o ECF encontra-se em estado Fechado, o periodo
            //e decidido pelo quinto byte de status.
            statusECF |= 4;

            // The checks on status byte 4 are in order of priority, and only the first bit found
            // is added.
            if( ( status[ 4 ] & 0x80 ) > 0 )
                statusECF |= 0x100000;
            else
            {
                if( ( status[ 4 ] & 0x20 ) > 0 )
                    statusECF |= 0x80000;
                else
                {
                    if( ( status[ 4 ] & 0x10 ) > 0 )
                        statusECF |= 0x40000;
                    else
                        statusECF |= 0x20000;
                }
            }
        }
        else if( ( status[ 0 ] & 2 ) > 0 ) // se o status] = 00000010
        {
            // Var 84 starts with two hex characters that make up one byte of non-fiscal status.
            String statusNF = protocolo.leVarsString( 84 );
            byte b = convNibblesByte( (byte) statusNF.charAt( 0 ), (byte) statusNF.charAt( 1 ) );

            if( ( b & 1 ) > 0 )
                statusECF |= 0x80;
            else if( ( b & 2 ) > 0 )
                statusECF |= 0x40;
            else
                statusECF |= 8;
        }
        else
            statusECF |= 2;

        return statusECF;
    }

    /**
     * rotina para obter o estado da ImpressoraFiscalProcomp
     */
    public long getEstadoImpressora( )
    {
        byte[] status = protocolo.leStatus( );

        // The checks are in order of priority, and the first match wins.
        if( ( status[ 2 ] & 1 ) > 0 )
            return 1;

        if( ( status[ 3 ] & 8 ) > 0 )
            return 4;

        if( ( status[ 2 ] & 0x30 ) > 0 )
            return 2;

        if( ( status[ 2 ] & 0x80 ) > 0 )
        	return 65536;            

        return 0;
    }

    /**
     * rotina para saber se esta perto do limite de reducoes Z, solicita o valor da variavel
     * com offset 42
     */
    public boolean getEstaProximoLimiteReducao( ) throws ExcecaoErroImpressora
    {
        final int LIMITEFIS_LIMITE = 3260;
        // Example: 3215 reductions used leaves 45, so this returns true. 3210 used leaves exactly
        // 50, so it returns false.
        return ( LIMITEFIS_LIMITE - protocolo.leVarsInteger( 42 ) ) < 50;
    }

    /**
     * Metodo para le os totais acumuladores dado o codigo.
     */
    public CSIBigDecimal getInformacaoANF( String codAcumulador ) throws ExcecaoErroImpressora
    {
        return getInformacaoTotalizadores( codAcumulador );
    }

    /**
     * pede para ler o totalizador pagamento dado o codigo.
     */
    public CSIBigDecimal getInformacaoFormaPagamento( String codPagamento )
            throws ExcecaoErroImpressora
    {
        return getInformacaoTotalizadores( codPagamento );
    }

    /**
     * Obtem a data e hora atuais do ECF.
     */
    public Data getLeituraDataAtual( ) throws ExcecaoErroImpressora
    {
        String data = "33";
        //enviando comando para pegar a data e a hora do ECF
       
        RetornoIF rc = protocolo.envia( data.getBytes( ), true, 25000 );
        // The response is read as fixed positions: dd, mm and yy separated by single characters,
        // then hh, mm and ss the same way, with characters 2, 5, 8, 11 and 14 skipped. The year is
        // given to Data as two digits.
        String dt = new String( rc.resposta );
        System.out.println( "data:" + dt );
        int dia = Integer.parseInt( dt.substring( 0, 2 ) );
        int mes = Integer.parseInt( dt.substring( 3, 5 ) );
        int ano = Integer.parseInt( dt.substring( 6, 8 ) );
        int hor = Integer.parseInt( dt.substring( 9, 11 ) );
        int min = Integer.parseInt( dt.substring( 12, 14 ) );
        int seg = Integer.parseInt( dt.substring( 15, 17 ) );
        Data d;
		try 
		{
			// Invalid field values become PER800. A short or non-numeric response fails earlier,
			// in parseInt or substring.
			Hora h = new Hora(hor,min,seg);
			d = new Data(dia,mes,ano, h);
		} 
		catch (Exception e) 
		{
			CSIDebug.println(e);
			throw new ExcecaoErroImpressora("PER800");
		}

        System.out.println( "dia:" + dia + "/" + mes + "/" + ano );

        return d;
    }

    /**
     * Obtem a data do ECF correspndente a data de abertura do dia corrente.
     */
    public Data getLeituraDataUltimaAbertura( ) throws ExcecaoErroImpressora
    {
    	Data dataAbertura = null;
    	// The fiscal state is read before any parsing, because the fallback below needs it.
    	long estadoFiscal = this.getEstadoFiscal();
        // CMOS keeps the opening date as ddmmyyyy. Example: "05032010" gives day 5, month 3 and
        // year 2010.
        String data = cmos.getDataAbertura( );                       
        
        CSIDebug.println("ImpressoraFiscalProcomp::getLeituraDataUltimaAberturaData() data=" + data);
        
        try 
        {
        	int dia = Integer.parseInt(data.substring(0,2));
        	int mes = Integer.parseInt(data.substring(2,4));
        	int ano = Integer.parseInt(data.substring(4));                        
        
        	dataAbertura = new Data(dia, mes, ano); 
        
        	CSIDebug.println("ImpressoraFiscalProcomp::getLeituraDataUltimaAberturaData::CMOS não zerada (cmos.getDataAbertura())---> OK... (" + dia + "/" + mes + "/" + ano + ")");
        	CSIDebug.println("ImpressoraFiscalProcomp::getLeituraDataUltimaAbertura():: valor getEstadoFiscal()--> " + estadoFiscal);        	 
        	
        }
        catch(Exception e)
        {
        	CSIDebug.println("ImpressoraFiscalProcomp::getLeituraDataUltimaAberturaData:: Data com Erro!!!");
        	dataAbertura = this.getLeituraDataAtual();
        	CSIDebug.println("ImpressoraFiscalProcomp::Exception:: getLeituraDataAtual() Lê da impressora-->  "+ dataAbertura);
        	               	               	
        	// With state bit 0x100 or bit 1 set, the opening day is taken as one day before the
        	// current date. The date found here is then written back to CMOS, so the next call can
        	// parse it.
        	if ((estadoFiscal & 0x100) != 0 || (estadoFiscal & 1) != 0  )
        	{
        		//se a impressora esta fechada ou em período critico, entao a data correta 
        		//de abertura é o "dia" anterior
        		CSIDebug.println("ImpressoraFiscalProcomp::getLeituraDataUltimaAberturaData:: Fechado reduzido ou periodo critico do dia" + dataAbertura);
        		dataAbertura = dataAbertura.subtraiDias(1);
        		CSIDebug.println("ImpressoraFiscalProcomp::getLeituraDataUltimaAberturaData:: Estou fechado/reduzido, data=" + dataAbertura);
        	}
        	
        	String strData = 
        		StringUtil.sprintf("%02d%02d%04d",
        				new Object[]{new Integer(dataAbertura.getDia()),new Integer(dataAbertura.getMes()), new Integer(dataAbertura.getAno())});
        	
        	try
        	{        	   
        	   cmos.beginTransaction();
        	   cmos.setDataAbertura(strData);
        	   cmos.commitTransaction();
        	}
        	catch(ExcecaoNaoLocal e2)
        	{
        		CSIDebug.println("ImpressoraFiscalProcomp::getLeituraDataUltimaAberturaData :: ERRO gravando na data na CMOS");
        		try 
        		{
					cmos.rollbackTransaction();
				} 
        		catch (ExcecaoNaoLocal ee) {}        		
				
        		ExcecaoErroImpressora ee = new ExcecaoErroImpressora( "PER730" );
        		// The date was obtained, but it could not be saved, so the exception is marked as
        		// accepted and not resendable.
        		ee.setComandoAceito( true );
        		ee.setPodeReenviar( false );
        		throw ee;
        	}
        }
        
        return dataAbertura;
    }
    
    /**
     * Obtem o numero do Caixa do ECF.
     */
    public int getLeituraNumeroCaixa( ) throws ExcecaoErroImpressora
    {
        return protocolo.leVarsInteger( 48 );
    }

    /**
     * Obtem o Contador de cupons fiscais do ECF do dia corrente.
     */
    public int getLeituraNumeroCupom( ) throws ExcecaoErroImpressora
    {
        return protocolo.leVarsInteger( 41 );
    }

    /**
     * Obtem todos os valores totalizados por tributacao.
     */
    public Map getLeituraTodosTotaisTributacao( ) throws ExcecaoErroImpressora
    {
        Map result = new Hashtable();
        
        for( int i = 0; i < 16; i++ )
        {
            if( tabAliqs[ i ] == null || tabAliqs[ i ].equals( CSIBigDecimal.getZero( ) )  )
                continue;
            
            CSIBigDecimal totalDia = protocolo.leVarsCSIBigDecimal(i);
            
            String chave = "T" + ( i < 10 ? "0" : "" ) + i;
            
            
            result.put(chave,totalDia);
        }
        
        CSIBigDecimal totalDia = protocolo.leVarsCSIBigDecimal(32);        
        result.put("I00",totalDia);
        
        totalDia = protocolo.leVarsCSIBigDecimal(33);
        result.put("N00",totalDia);
        
        totalDia = protocolo.leVarsCSIBigDecimal(34);
        result.put("F00",totalDia);

        return result;
    }

    /**
     * Obtem os totais da tributacao do cupom.
     */
    public InfoTotaisTributacao getLeituraTotaisTributacao( String codTotalizador )
            throws ExcecaoErroImpressora
    {

        // This call also refreshes totVendaDia, which the return statement uses, so it must stay
        // first.
        CSIBigDecimal totImpDia = getTotTribDia( );
        CSIBigDecimal totVendasCup = protocolo.leVarsCSIBigDecimal( 96 );
        // Tax of this coupon is today's tax minus the value stored in CMOS when the coupon was
        // opened.
        CSIBigDecimal totImpCup = totImpDia.subtract( cmos.getTotalTributacao( ) );

        return new InfoTotaisTributacao(totVendasCup, totImpCup, totVendaDia, totImpDia);
    }

    /**
     * Obtem os totais da venda do cupom.
     */
    public InfoTotaisVenda getLeituraTotaisVenda( String codTotalizador ) throws ExcecaoErroImpressora
    {

        // This refreshes totVendaDia before it is used below.
        CSIBigDecimal impDia = getTotTribDia( );
        CSIBigDecimal cancDia = protocolo.leVarsCSIBigDecimal( 38 ); //total de cancelamentos no dia
        CSIBigDecimal descDia = protocolo.leVarsCSIBigDecimal( 36 ); //total de descontos
        
        long receb = 0;
        byte[] status = protocolo.leStatus( );

        CSIBigDecimal totVendasCup = CSIBigDecimal.getZero();
        CSIBigDecimal totImpCup = CSIBigDecimal.getZero();
        CSIBigDecimal totCancCup = CSIBigDecimal.getZero();
        CSIBigDecimal totDescCup = CSIBigDecimal.getZero();
        
        // The per-coupon amounts are only computed when status byte 0 has bit 0x01 set. Otherwise
        // they stay zero and the day totals are returned whole.
        if( ( status[ 0 ] & 1 ) > 0 )
        {
        	//o total da venda depende do conteúdo do cupon na hr da consulta, se ele for maior que 
        	//o que estiver na tabela do CMOS, então o totalVenda é zero.
            totVendasCup = totVendaDia.subtract( cmos.getTotalVenda( ) );
            // Only a zero or negative difference is kept. A positive difference is replaced by
            // zero, so the value subtracted from the day total at the end is never positive.
            if (totVendasCup.greater( CSIBigDecimal.getZero( ) ))
            	totVendasCup = CSIBigDecimal.getZero( );
            
            //o total da tributacao depende do conteúdo do cupon na hr da consulta, se ele for maior que 
        	//o que estiver na tabela do CMOS, então o total tributacao é zero.
            totImpCup = impDia.subtract( cmos.getTotalTributacao( ) );
            if (totImpCup.greater( CSIBigDecimal.getZero( ) ))
            	totImpCup = CSIBigDecimal.getZero( );
            
            //o total de cancelamento depende do conteúdo do cupon na hr da consulta, se ele for maior que 
        	//o que estiver na tabela do CMOS, então o total de cancelamento é zero.
            totCancCup = cancDia.subtract( cmos.getTotalCancelamentos( ) );
            if (totCancCup.greater( CSIBigDecimal.getZero( ) ))
            	totCancCup = CSIBigDecimal.getZero( );
            
            //o total de desconto depende do conteúdo do cupon na hr da consulta, se ele for maior que 
        	//o que estiver na tabela do CMOS, então o total de desconto é zero.
            totDescCup = descDia.subtract( cmos.getTotalDescontos( ) );
            if (totDescCup.greater( CSIBigDecimal.getZero( ) ))
            	totDescCup = CSIBigDecimal.getZero( );

            // a receber
            String aReceber = protocolo.leVarsString( 97 );
            System.out.println("a receber:"+aReceber);
            // Var 97 holds 15 digits in cents followed by a sign character. Example:
            // "000000000001234-" becomes -1234, which is returned as -12.34.
            String sinal = aReceber.substring( 15 );
            receb = Long.parseLong( aReceber.substring( 0, 15 ) );
            if( sinal.charAt( 0 ) == '-' )
            {
                receb *= -1;
            }

        }

        // Each day total has the coupon part taken off. The amount to receive is built from cents
        // with scale 2.
        return new InfoTotaisVenda( totVendaDia.subtract( totVendasCup ),
                cancDia.subtract( totCancCup ),
                descDia.subtract( totDescCup ), new CSIBigDecimal( receb, 2 ),
                impDia.subtract( totImpCup ), cmos.getTotalDescontosSubtotal( ) );
    }

    /**
     * Obtem os totais acumulados no dia.
     */
    public InfoTotalizadoresDiarios getLeituraTotalizadoresDiarios( String codTotalizador)
            throws ExcecaoErroImpressora
    {

        CSIBigDecimal impDia = getTotTribDia( );
        CSIBigDecimal cancDia = protocolo.leVarsCSIBigDecimal( 38 );
        CSIBigDecimal descDia = protocolo.leVarsCSIBigDecimal( 36 );

        return new InfoTotalizadoresDiarios( totVendaDia, cancDia, descDia, cancDia,
                impDia, protocolo.leVarsInteger( 44 ), 0 );
    }

    /**
     * Obtem os totais acumulados no perido.
     */
    public InfoTotalizadoresGlobais getLeituraTotalizadoresGlobais( ) throws ExcecaoErroImpressora
    {
        CSIBigDecimal GT = protocolo.leVarsCSIBigDecimal( 39 );
        CSIBigDecimal vendaBruta = protocolo.leVarsCSIBigDecimal( 40 );
        // The GT before today is the current GT minus today's gross sales. Example: 1000.00 -
        // 150.00 gives 850.00.
        CSIBigDecimal GTAnterior = GT.subtract( vendaBruta );
        int numRed = protocolo.leVarsInteger( 42 );
        int numDocsCanc = protocolo.leVarsInteger( 44 );
        int numCRO = protocolo.leVarsInteger( 43 );

        return new InfoTotalizadoresGlobais( GT, GTAnterior, numRed, numDocsCanc, 0, numCRO );
    }

    /**
     * habilita a impressora .
     */
    public void habilita( ) throws ExcecaoPerifericos
    {
        return;
    }

    /**
     * Imprime linha do cupom nao fiscal nao interrompe documento nao fiscal.
     */
    public void imprimeLinhaNaoFiscal( String texto ) throws ExcecaoErroImpressora
    {
        boolean flagReenvioComando = getFlagReenvio( );
        setFlagReenvio( false );

        //inicia o numero do comando sendo 0
        int posicao = 0;

        //quando o ReenvioComando for verdade pega o campo do Indicador de Posicao do Comando
        //para dar continuidade nos comandos
        if( flagReenvioComando )
            posicao = cmos.getIndicadorPosicaoComando( );

        if( posicao == 0 ) //controla o comado a ser enviado depois do comando
        //dar retorno ja trabalhando na outra posicao. O incremento do comands
        // eh feito pela funcao enviaCmdSeq( )
        {
            // State 4 is written by iniciaCupomVenda. While a sale is open, the text is not
            // printed here. It is buffered in CMOS and printed by finalizaVenda.
            if( cmos.getEstadoImpressora( ) != 4 )
            {
                //sequencialmente executando comandos um atras do outro.
                //Conforme manual enviar esse comando para abrir uma nao fiscal
                String cmdLN = "260";
                // The printer line is exactly 40 characters: longer text is cut, shorter text is
                // padded with spaces.
                if( texto.length( ) > 40 ) //tamanho maximo para ser enviado
                {
                    texto = texto.substring( 0, 40 );
                    System.out.println( "texto:" + texto.length( ) );
                }
                //Se o texto nao tiver o tamnho maximo coloca espacos em branco.
                else
                    texto = Formatador.justificarTexto( texto, 40, true, ' ' );
                                                                                                     
                cmdLN += texto;

                //envia o comando para executar o comando.
                posicao = enviaCmdSeq( cmdLN.getBytes( ), 0, false, true, 5000 );

                //no manual nao especificado o tempo que o comando demora para pegar um
                //retorno.
            }
            else
            //em venda aberta o conteudo a ser enviado eh bufferizado.
            {
                //Bufferizando o conteudo que foi passado como parametro.
                int nlnf = cmos.getQuantLinhasComentario( );

                // At most 8 lines are buffered. A ninth line is dropped without an error.
                if( nlnf < 8 )
                {
                    try
                    {
                        cmos.setLinhaComentario( nlnf, texto );
                        // The count is written after the line, so it never covers a slot that has
                        // not been written yet.
                        cmos.setQuantLinhasComentario( ++nlnf );
                    }
                    catch( ExcecaoNaoLocal e )
                    {
                        throw new ExcecaoErroImpressora( "PER730" );
                    }
                }
            }
        }
    }

    /**
     * executa a rotina da abertura do documento nao fiscal, voce deve ter uma tabela atualizada
     * na impressora ANFs, utilizando o comando sincronizaTabelaANFs para fazer isso
     * @param codigosANF identificadores dos acumulados relativos a tributacao
     */
    public void iniciaCNF( String[ ] codigosANF ) throws ExcecaoErroImpressora ,
                                                         ExcecaoComandoNaoSuportado
    {
        boolean flagReenvioComando = getFlagReenvio( );
        setFlagReenvio( false );
        //inicia o numero do comando sendo 0
        int posicao = 0;

        //quando o ReenvioComando for verdade pega o campo do Indicador de Posicao do Comando
        //para dar continuidade nos comandos
        if( flagReenvioComando )
            posicao = cmos.getIndicadorPosicaoComando( );

        if( posicao == 0 )//controla o comado a ser enviado depois do comando
            //dar retorno ja trabalhando na outra posicao. O incremento do comands
            // eh feito pela funcao enviaCmdSeq( )
        {
        	//Sequencialmente executando comandos um atras do outro.            
        	//Conforme manual enviar esse comando para abrir uma nao fiscal            
            
            String CNF = "151";
        	
            //enviando o comando para executar o comendo descrito acima.
            //conforme manual da ImpressoraFiscalProcomp a execucao de esse comando demora ate 40
            //segundos sem emitir uma resposta
            posicao = enviaCmdSeq( CNF.getBytes( ), 0, false, true, 45000 );
        }
    }

    /**
     * Executa o comando para iniciar o CNV.
     * Comando para iniciar as operacoes do CNV.
     */
    public void iniciaCNV( String codFormaPagamento ) throws ExcecaoErroImpressora 
    {
        boolean flagReenvioComando = getFlagReenvio( );
        setFlagReenvio( false );

        int posicao = 0; //inicia o numero do comando como sendo 0.
        //quando o ReenvioComando for verdade pega o campo do Indicador de Posicao do Comando
        //para dar continuidade nos comandos
        if(flagReenvioComando)
            posicao = cmos.getIndicadorPosicaoComando( );

        if( posicao == 0 ) //controla o comado a ser enviado depois do comando
        //dar retorno ja trabalhando na outra posicao. O incremento do comands
        // eh feito pela funcao enviaCmdSeq( )
        {
            //sequencialmente executando comandos um atras do outro.
            String CNV = "22";

            //enviando o comando para executar o comando.
            //Conforme manual da ImpressoraFiscalProcomp exige-se que o comando seja executado em um
            //tempo ate 25 segundo.
            posicao = enviaCmdSeq( CNV.getBytes( ), 0, false, true, 25000 );
        }
    }

    /**
     * Inicia venda e insere totalizador, que associado a cada item cadatrado.
     */
    public void iniciaCupomVenda( String identificacaoCliente) throws ExcecaoErroImpressora
    {
        iniciaCupomVenda( identificacaoCliente, "", "" );
    }

    /**
     * Inicia Cupom de Venda com o nome do cliente.
     */
    public void iniciaCupomVenda( String identificacaoCliente, String nomeCliente )
            throws ExcecaoErroImpressora
    {
        iniciaCupomVenda( identificacaoCliente, nomeCliente, "" );
    }
    
    
    
    /**
     * Inicia Cupom de Venda com endereco.
     */
    public void iniciaCupomVenda( String identificacaoCliente, String nomeCliente,
            String endereco ) throws ExcecaoErroImpressora
    {
        boolean flagReenvioComando = getFlagReenvio( );
        setFlagReenvio( false );
        //Inicia o valor da posicao do comando com 0.
        int posicao = 0;

        CSIDebug.println("ImpressoraFiscalProcomp::iniciaCupomVenda()::");
        
        //quando o ReenvioComando for verdade pega o campo do Indicador de Posicao do Comando
        //para dar continuidade nos comandos
        if(flagReenvioComando)
            posicao = cmos.getIndicadorPosicaoComando( );

        if(posicao == 0)
        //Executa o comando para iniciar o iniciar cupom de venda.
        {
            //executando comandos sequencialmente uno atras do outro.
            String cmdIV = "10";
            //enviando o comando para executar o comando.
            //conforme manual da Procomp nao existe tempo certo para este comando.
            posicao = enviaCmdSeq( cmdIV.getBytes( ), 0, false, true, 7000 );
        }

        if(posicao == 1)
        //nessa altura nao temos mais comandos a serem executados
        {
            try
            {
                cmos.beginTransaction( );
                cmos.setEstadoImpressora( 4 );
                cmos.setQuantLinhasComentario( 0 ); //se essa posicao esta sendo executada entao
                //a quantidade de linhas de comentario que passavam antes de inciar o comando
                //sera passada para 0
                //Reseta informacoes uteis para controle
                cmos.setTotalTributacao( getTotTribDia( ) );
                // This snapshot of the day totals taken at coupon start is what
                // getLeituraTotaisVenda and getLeituraTotaisTributacao subtract from later, to get
                // the values for this coupon alone.
                cmos.setTotalVenda( totVendaDia );
                cmos.setTotalCancelamentos( protocolo.leVarsCSIBigDecimal( 38 ) );
                cmos.setTotalDescontos( protocolo.leVarsCSIBigDecimal( 36 ) );
                cmos.setTotalDescontosSubtotal( CSIBigDecimal.getZero( ) );
                cmos.setContadorItensVenda( 0 );
                cmos.commitTransaction( );
            }
            catch( ExcecaoNaoLocal e )
            {
                //ja que chegou na situacao que e true temos que tratar a exceção desse problema
                //para nao continuar executando o comando.
                ExcecaoErroImpressora ee = new ExcecaoErroImpressora( "PER730" );
                ee.setComandoAceito( false );
                ee.setPodeReenviar( false );
                throw ee;
            }
        }
    }

    /**
     * Inicia a forma de pagamento no cupom de venda.
     */
    public void iniciaCV( String codFormaPagamento, CSIBigDecimal valor ) throws ExcecaoErroImpressora
    {
        boolean flagReenvioComando = getFlagReenvio( );
        setFlagReenvio( false );

        int posicao = 0; //inicia o numero do comando como sendo 0.
        //quando o ReenvioComando for verdade pega o campo do Indicador de Posicao do Comando
        //para dar continuidade nos comandos
        if( flagReenvioComando )
            posicao = cmos.getIndicadorPosicaoComando( );

        if( posicao == 0 )
        {
            String CV = "20";

            protocolo.envia( CV.getBytes( ), false, 7000 );
            posicao = 1;
        }
    }

    /**
     * Inicia um novo dia e emite LeituraX automaticamente.
     */
    public void iniciaDia( ) throws ExcecaoErroImpressora
    {
        boolean flagReenvioComando = getFlagReenvio( );
        setFlagReenvio( false );
        int posicao = 0; //inicia o numero do comando como sendo 0.

        //quando o ReenvioComando for verdade pega o campo do Indicador de Posicao do Comando
        //para dar continuidade nos comandos
        if( flagReenvioComando )
            posicao = cmos.getIndicadorPosicaoComando( );
        if( posicao == 0 ) //controla o comado a ser enviado depois do comando
        	
            //dar retorno ja trabalhando na outra posicao. O incremento do comands
            // eh feito pela funcao enviaCmdSeq( )
        {
            //sequencialmente executando comandos um atras do outro.
            String leituraX = "150";
            //enviando comandos sequencialmente, esta funcao versa sobre o metodo sequencialmente
            posicao = enviaCmdSeq( leituraX.getBytes( ), 0, false, true, 35000 );
        }

        // After the reading, CMOS records the started day, the current GT from var 39 and the
        // opening date as ddmmyyyy. getLeituraDataUltimaAbertura later parses that date.
        if( posicao == 1 ) 
        //nessa altura nao temos mais comandos a serem executados
        {
            // The date is read from the ECF, not from the host clock.
            Data dtAtual = getLeituraDataAtual( );

            String data = StringUtil.sprintf( "%02d%02d%04d", new Object[]
                    { new Integer( dtAtual.getDia( ) ), new Integer( dtAtual.getMes( ) ),
                      new Integer( dtAtual.getAno( ) ) } );

            try
            {
                cmos.beginTransaction( );
                //guardando o estado da impressora para 0x10
                cmos.setEstadoImpressora( FLAG_DIA_INICIADO );
                //atualizando o GT anterior com o GT atual
                cmos.setGTAnterior( protocolo.leVarsCSIBigDecimal( 39 ) );
                //atualizando o TotalTributacao da impressora.
                cmos.setTotalTributacao( CSIBigDecimal.getZero( ) );                
                cmos.setDataAbertura( data );
                cmos.commitTransaction( );
                
            }
            catch( ExcecaoNaoLocal e )
            {
                //ja que chegou na situacao que e true temos que tratar a exceção desse problema
                //para nao continuar executando o comando.
                ExcecaoErroImpressora ee = new ExcecaoErroImpressora( "PER730" );
                ee.setComandoAceito( false );
                ee.setPodeReenviar( false );
                throw ee;
            }
        }
    }

    /**
     * Ativa o horario de verao.
     */
    public void iniciaHorarioVerao( ) throws ExcecaoErroImpressora
    {
        boolean flagReenvioComando = getFlagReenvio( );
        setFlagReenvio( false );

        int posicao = 0; //Incia o numero do comando como sendo 0.

        //quando o ReenvioComando for verdade pega o campo do Indicador de Posicao do Comando
        //para dar continuidade nos comandos
        if( flagReenvioComando )
            posicao = cmos.getIndicadorPosicaoComando( );

        if( posicao == 0 ) //controla o comado a ser enviado depois do comando
        //dar retorno ja trabalhando na outra posicao. O incremento do comands
        // eh feito pela funcao enviaCmdSeq(
        {
            //sequencialmente executando comandos um atras do outro.
            String inicHV = "27+";
            //enviando o comando para executar o comando.
            //conforme manual da ImpressoraFiscalProcomp exige-se aguardar ate 40 segundos sem
            //enviar nada
            enviaCmdSeq( inicHV.getBytes( ), 0, false, true, 40000 );
        }

    }

    public void inicializaTabelaAliquotas( ) throws ExcecaoErroImpressora
    {
        // Only the resend flag is cleared. The aliquota table itself is loaded in
        // inicTabANFsPgtos.
        setFlagReenvio( false );
    }

    /**
     * Libera os recursos atualmente utilizados pelo objeto ImpressoraFiscal.
     */
    public void liberaRecursos( )
    {
        protocolo.fecharComunicacao( );
    }

    /**
     * Limpa erros pendentes.
     */
    public void limpaErroPendente( )
    {
        //nao tem nem um comando referente a erros pendentes no manual do ProCOMP
        return;
    }

    /**
     * Metodo principal para teste da ImpressoraFiscalProcomp.
     */
    public static void main( String[] args )
    {
        System.out.println( "impressora Procomp" );
        ImpressoraFiscal.main( new String[]
                { "com.fensaro.devices.procomp.ImpressoraFiscalProcomp", args[ 0 ], "9600", "8",
                  "N", "1" } );
    }

    /**
     * registra a baixa em um contas a receber junto a impressora fiscal
     */
    public void recebePagamento( String codPagamento, CSIBigDecimal valorPago )
            throws ExcecaoErroImpressora
    {
        boolean flagReenvioComando = getFlagReenvio( );
        setFlagReenvio( false );

        int posicao = 0; //inicia o numero do comando como sendo 0.
        //quando o ReenvioComando for verdade pega o campo do Indicador de Posicao do Comando
        //para dar continuidade nos comandos
        if( flagReenvioComando )
            posicao = cmos.getIndicadorPosicaoComando( );

        if( posicao == 0 ) //controla o comado a ser enviado depois do comando
        //dar retorno ja trabalhando na outra posicao. O incremento do comands
        // eh feito pela funcao enviaCmdSeq( )
        {
            //sequencialmente executando comandos um atras do outro.
            String cmd;
            // The value is in cents with 15 digits after the code. Example: code "03" and 12.34
            // give "0703000000000001234".
            cmd = StringUtil.sprintf( "07" + codPagamento + "%015ld", new Object[]
                    { new Long( valorPago.movePointRight( 2 ).longValue( ) ) } );

            byte[] comando = StringUtil.asciiToByteArray( cmd );
            enviaCmdSeq( comando, 0, false, true, 30000 );
        }
    }

    /**
     * Comando para redefinir a impressora.
     */
    public void reset( ) throws ExcecaoErroImpressora
    {
        return;
    }

    /**
     * Atualiza ou adiciona os acumuladores nao fiscais na impressora; a impressora devera
     * atualizar e devolver a tabela com sucessos e com os acumuladores recem cadastrados.
     * @param anfs tabela com as descricoes dos acumuladores nao fiscais.
     * @param codigos tabela de identificadores. Devera ser preenchida pelo metodo com os
     *                identificadores dos acumuladores na impressora.
     * @return tabela com os acumuladores que nao foram sincronizados com a impressora. Se for
     *         vazia e porque todos foram cadastrados com sucesso.
     * @throws ExcecaoErroImpressora
     */
    public String[ ] sincronizaTabelaANFs( String[ ] anfs, String[ ] codigos )
            throws ExcecaoErroImpressora
    {
        //inicia uma tabela de resultado com vategor
        //para guardar valores de acordo com o tamanho
        Vector result = new Vector( );

        for( int i = 0; i < anfs.length; i++ )
        {
            //retirando os espacos em branco no inicio e fim
            //e pegando em trim a parametros passado
            anfs[ i ] = anfs[ i ].trim( );
            // Printer codes for ANFs are the slot index plus 16, so slot 0 is code "16".
            // getInformacaoTotalizadores depends on this offset to reach vars 66 and up.
            int j;
            // Verificando se o totalizador desta realmente disponivel
            for( j = 0; j < 15; j++ )
            {
                if( tabANFs[ j ] != null && anfs[ i ].equalsIgnoreCase( tabANFs[ j ] ) )
                {
                    codigos[ i ] = "" + ( j + 16 );
                    break;
                }
            }

            if( j >= 15 )//reconstroi a tabela completa
            {
                // Acha um indice livre na tabela
                int k;
                // An empty string marks a free slot. When none of the 16 slots is free, the
                // description is reported back as not synchronized.
                for( k = 0; k < 16 && !tabANFs[ k ].equals( "" ); k++ )
                    ;
                //se o indice for igual a 16 entao faz um return de 'erro"
                //caso contrario seta-se o index.
                String idx = ( k >= 16 ) ? "*ERRO*" : incluiTotalizador( k + 16, anfs[ i ] );

                if( idx.compareTo( "*ERRO*" ) != 0 )//confirma que nao houve erro
                {
                    codigos[ i ] = idx;
                    // idx already includes the offset of 16, so it is taken back off to get the
                    // slot.
                    tabANFs[ Integer.parseInt( idx ) - 16 ] = anfs[ i ];
                }
                else
                {
                    //setando o valor de codigos = null e acrescentando
                    //o acumulador aos resultados.
                    codigos[ i ] = null;
                    // A failed description gets a null code and is listed in the returned array.
                    // The other descriptions still go on.
                    result.add( anfs[ i ] );
                }
            }
        }

        //preenchendo os vetor result com uma nova instancias de vetor
        String[ ] res = new String[ result.size( ) ];
        //desaloviendo os valores conforme o tamanho do reultado
        for( int i = 0; i < res.length; i++ )
        {
            res[ i ] = (String) result.elementAt( i );
        }

        return res;
    }

    /**
     * Atualiza ou adiciona as formas de pagamento, na impressora a tabela e passada para a
     * funcao, a impressora devera atualizar e devolver a tabela com sucessos e com os
     * pagamentos recem cadastrados.
     * @param formasPagamentos tabela com as formas de pagamento.
     * @param emiteComprovante flag para indicar se o pagamento deve emitir comprovante nao fiscal ou nao.
     * @param codigos tabela de identificadores. Devera ser preenchida pelo metodo com os
     *                identificadores dos pagamentos na impressora.
     * @return tabela com os pagamentos que ainda nao foram sincronizadas com a impressora. Se for
     *         vazia e porque todos os pagamentos foram cadastrados com sucesso.
     * @throws ExcecaoErroImpressora
     */
    public String[ ] sincronizaTabelaPagamentos( String[ ] formasPagamentos,
                                                 boolean[ ] emiteComprovante, String[ ] codigos )
            throws ExcecaoErroImpressora
    {
        Vector result = new Vector( );

        for( int i = 0; i < formasPagamentos.length; i++ )
        {
            formasPagamentos[ i ] = formasPagamentos[ i ].trim( );

            int j;
            for( j = 0; j < 15; j++ )
            {
                if( formasPagamentos[ i ].equalsIgnoreCase( tabPgtos[ j ] ) )
                {
                    // Payment codes are the slot index in two digits, with no offset.
                    codigos[ i ] = ( j < 10 ? "0" + j : "" + j );
                    break;
                }
            }

            if( j >= 15 )//reconstroi a tabela completa
            {
                // Acha um indice livre na tabela
                int k;
                for( k = 0; k < 16 && !tabPgtos[ k ].equals( "" ); k++ )
                    ;

                String idx = ( k >= 16 ) ? "*ERRO*" : incluiTotalizador( k, formasPagamentos[ i ] );

                if( idx.compareTo( "*ERRO*" ) != 0 )
                {
                    System.out.println( "IDX=" + idx + " i=" + i );
                    codigos[ i ] = idx;
                    tabPgtos[ Integer.parseInt( idx ) ] = formasPagamentos[ i ];
                }
                else
                {
                    codigos[ i ] = null;
                    result.add( formasPagamentos[ i ] );
                }
            }
        }

        String[ ] res = new String[ result.size( ) ];

        for( int i = 0; i < res.length; i++ )
            res[ i ] = (String) result.elementAt( i );

        return res;
    }

    /**
     * Comando responsavel por atualizar a tabela de aliquotas da impressora fiscal
     *
     * @param tributacoes conjunto de identificadores das tributacoes que serao cadastradas, os
     *                    iniciados por I, F e N usam os totalizadores I00, F00 e N00; os demais
     *                    sao tributados com aliquota.
     * @param aliquotas vetor de aliquotas correspondentes as tributacoes. Deve ter o mesmo
     *                  tamanho do vetor tributacoes.
     * @param codigos vetor atualizado por esta funcao com os identificadores que serao usados
     *                pela impressora fiscal para identificar as tributacoes de aliquota. O
     *                prefixo T ira designar as aliquotas, enquanto o sufixo
     *                corresponde ao indice da aliquota.
     *
     * @return vetor de tributacoes que nao conseguiram ser cadastradas. o retorno sera vazio caso
     *         todas as aliquotas tenham sido cadastradas com sucesso.
     * @throws ExcecaoErroImpressora caso de erro no meio de comunicacao com a impressora
     *                               equipamento
     */
    public String[ ] sincronizaTabelaTributacoes( String[ ] tributacoes, CSIBigDecimal[ ] aliquotas,
                                                  String[ ] codigos ) throws ExcecaoErroImpressora
    {
        setFlagReenvio( false );

        Vector result = new Vector( );

        for( int i = 0; i < aliquotas.length; i++ )
        {
            // Only the first letter decides the code. I, F and N go to fixed totalizers, and their
            // aliquota is ignored.
            if( tributacoes[ i ].charAt( 0 ) == 'I' )
                codigos[ i ] = "I00";
            else if( tributacoes[ i ].charAt( 0 ) == 'F' )
                codigos[ i ] = "F00";
            else if( tributacoes[ i ].charAt( 0 ) == 'N' )
                codigos[ i ] = "N00";
            else
            //Tributadas ou subst.
            {
                int j;
                for( j = 0; j < 15; j++ )
                {
                    System.out.println( "i=" + i + " tabAliqs=" + tabAliqs[ j ] );

                    if( tabAliqs[ j ] != null && aliquotas[ i ].equals( tabAliqs[ j ] ) )
                    {
                        codigos[ i ] = "T" + ( j < 10 ? "0" : "" ) + j;
                        break;
                    }
                }

                if( j >= 15 )
                //Reconstroi a tabela completa
                {
                    // Acha um indice livre na tabela
                    int k;
                    // The search for a free slot starts at 1, so slot 0 is never assigned here. A
                    // zero aliquota marks a free slot.
                    for( k = 1; k < 16 && !tabAliqs[ k ].equals( CSIBigDecimal.getZero( ) ); k++ )
                        ;

                    // k may reach 16 when no slot is free. incluiAliquota is called anyway, with
                    // that index.
                    String idx = incluiAliquota( k, aliquotas[ i ] );

                    if( idx.compareTo( "*ERRO*" ) != 0 )
                    {
                        codigos[ i ] = "T" + idx;
                        // The code becomes "T" plus the two-digit slot. Example: slot 3 gives
                        // "T03".
                        tabAliqs[ Integer.parseInt( idx ) ] = aliquotas[ i ];
                    }
                    else
                    {
                        codigos[ i ] = null;
                        CSIDebug.println( "aliquota nao incluida!!![" + i + "]=" + aliquotas[ i ] );
                        result.add( tributacoes[ i ] );
                    }
                }
            }
        }

        String[ ] res = new String[ result.size( ) ];
        for( int i = 0; i < res.length; i++ )
        {
            CSIDebug.println( "elementAt[" + i + "]=" + result.elementAt( i ) );
            res[ i ] = (String) result.elementAt( i );
        }

        return res;
    }

    /**
     * Adiciona o valor aos totalizadores acumuladores apontados, Mesmo estando corretamente
     * cadastrados na impressora esses metodos pode retornar um erro.
     * @param codANF identificador para ANF. Pode ser tanto um indexador do array ou o
     *               identificador que o metodo sincronizaTabelaANFs retornou.
     * @throws ExcecaoErroImpressora
     */
    public void somaEmANF( String codANF, CSIBigDecimal valor ) throws ExcecaoErroImpressora
    {
        boolean flagReenvioComando = getFlagReenvio( );
        setFlagReenvio( false );

        int posicao = 0; //inicia o numero do comando com 0
        //quando o ReenvioComando for verdade pega o campo do Indicador de Posicao do Comando
        //para dar continuidade nos comandos

        if( flagReenvioComando )
            posicao = cmos.getIndicadorPosicaoComando( );

        if( posicao == 0 ) //controla o comado a ser enviado depois do comando
        //dar retorno ja trabalhando na outra posicao. O incremento do comands
        // eh feito pela funcao enviaCmdSeq( )
        {
            //executando comandos sequencialmente uno atras do outro.
            int cod = Integer.parseInt( codANF );
            // The code has two digits and the value is in cents with 15 digits, followed by a
            // fixed field of 15 zeros after '&'. Example: code 17 and 5.00 give
            // "2317000000000000500&000000000000000".
            String cmd = StringUtil.sprintf( "23" + "%02d" + "%015ld", new Object[]
                    { new Integer( cod ), new Long( valor.movePointRight( 2 ).longValue( ) ) } );
            cmd += "&000000000000000";
            byte[] comando = StringUtil.asciiToByteArray( cmd );
            //enviando o comando para execurar o comando.
            //conforme o manual da Procomp nao tem um tempo certo para este comando.
            posicao = enviaCmdSeq( comando, 0, false, true, 5000 );
        }

    }

    /**
     * comando para totalizar o cupom fiscal aberto. O subtotal do ECF deve ser igual
     * ao total de vendas informado.
     *
     * @param totalVendas valor total da soma das vendas
     * @param descontoTotal desconto total, mesmo que seja parcelado, sera enviado em uma so vez.
     * @param descrDesconto descricao do desconto. Normalmente DESCONTO
     * @param totalImposto total dos impostos.
     */
    public void totalizaCupom( CSIBigDecimal totalVendas, CSIBigDecimal descontoTotal,
                               String descrDesconto, CSIBigDecimal totalImposto )
            throws ExcecaoErroImpressora
    {
        boolean flagReenvioComando = getFlagReenvio( );
        setFlagReenvio( false );

        CSIBigDecimal tot;
        int posicao = 0;
        String cmd;

        if( flagReenvioComando )
            posicao = cmos.getIndicadorPosicaoComando( );

        if( posicao == 0 ) //controla o comado a ser enviado depois do comando
        //dar retorno ja trabalhando na outra posicao. O incremento do comands
        // eh feito pela funcao enviaCmdSeq( )
        {
            //executando comandos sequencialmente uno atras do outro
            tot = leSubtotalCupom( );
            System.out.println( "TotalizaCupom --> " + tot );

            // The printer subtotal must equal the caller's total before anything is sent. If it
            // differs, PER751 is thrown with nothing changed.
            if( !tot.equals( totalVendas ) )
            {
                ExcecaoErroImpressora e = new ExcecaoErroFiscal( "PER751", -751 );
                e.setComandoAceito( false );
                e.setPodeReenviar( false );
                throw e;
            }

            //totalizando o desconto com o sinal "&".
            cmd = StringUtil.sprintf( "06" + "&" + "%015ld", new Object[]
                    { new Long( descontoTotal.movePointRight( 2 ).longValue( ) ) } );
            byte[] comando = StringUtil.asciiToByteArray( cmd );
            //enviando o comando para executar o comando acima
            //conforme manual da ImpressoraFiscalProcomp exige-se que o comando nao db mais
            //de 20 segundos sem enviar uma resposta.
            posicao = enviaCmdSeq( comando, 0, false, true, 30000 );
            
        }
        if( posicao == 1 ) //se o comando foi efetuado com sucesso grava o desconto
        //e o valor a receber na base de dados.
        {
            try
            {
                //comecando uma transacao
                cmos.beginTransaction( );
                // CMOS keeps the subtotal discount and the amount still owed, total minus
                // discount. getLeituraTotaisVenda returns that discount.
                cmos.setTotalDescontosSubtotal( descontoTotal );
                cmos.setValorAReceber( totalVendas.subtract( descontoTotal ) );
                //finalizando a transacao acima
                cmos.commitTransaction( );
            }
            catch( ExcecaoNaoLocal e )
            {
                try
                {
                    cmos.rollbackTransaction( );
                }
                catch( ExcecaoNaoLocal ee )
                {}

                ExcecaoErroImpressora ee = new ExcecaoErroImpressora( "PER730" );
                ee.setComandoAceito( false );
                // Unlike the other CMOS failures in this class, this one is marked resendable.
                ee.setPodeReenviar( true );
                throw ee;
            }
        }

    }

    /**
     * Metodo para trocar o operador da impressora.
     */
    //o comando responsavel por executar esse comando n foi habilitado no manual da Procomp.
    public void trocaOperador( String codOperador ) throws ExcecaoErroImpressora
    {
        return;
    }

    /**
     * Metodo privado para finalizar o CV, o CNV ou o CNF.
     */
    private void finalizaCupom( String msgFinalizacao ) throws ExcecaoErroImpressora
    {
    	CSIDebug.println("em finalizaCupom().  ");
        boolean flagReenvioComando = getFlagReenvio( );
        setFlagReenvio( false );
        int posicao = 0; //Inicia o numero do comando com 0

        //quando o ReenvioComando for verdade pega o campo do Indicador de Posicao do Comando
        //para dar continuidade nos comandos
        if( flagReenvioComando ) {
        	CSIDebug.println("em finalizaCupom().  ReENVIO= ");
            posicao = cmos.getIndicadorPosicaoComando( );
        }
        CSIDebug.println("em finalizaCupom().  posicao = "+posicao);
        
        if( posicao == 0 ) //controla o comado a ser enviado depois do comando
        //dar retorno ja trabalhando na outra posicao. O incremento do comands
        // eh feito pela funcao enviaCmdSeq( )
        {
            //sequencialmente executando comandos um atras do outro.
            
        	String cancCNF = "21";
        	//enviando o comando para executar o comando acima
        	//conforme manual da ImpressoraFiscalProcomp exige-se que ao executar o comando
        	//nao am emitir nenhuma resposta ao software por um cerca de ate 25 segundos.
        	posicao = enviaCmdSeq( cancCNF.getBytes( ), 0, false, true, 25000 );
        }

        if( posicao == 1 ) //se o comando foi efetuado com sucesso altera a base de dados
        //para o estado ficar em 0.
        {
            try
            {
                //mudando o estado da impresora para 0
                cmos.setEstadoImpressora( 0 );
            }
            catch( ExcecaoNaoLocal e )
            {
                //tentando o rollback na base de dados
                try
                {
                    cmos.rollbackTransaction( );
                }
                catch( ExcecaoNaoLocal ee )
                {}

                //disparando a exceção
                ExcecaoErroImpressora ee = new ExcecaoErroImpressora( "PER730" );
                // The printer has already closed the document, so this is marked accepted and not
                // resendable.
                ee.setComandoAceito( true );
                ee.setPodeReenviar( false );
                throw ee;
            }

        }

    }

    /**
     * comando para autenticar o documento.
     * alinha o documento pronto para a autenticacao
     */
    public void autenticaDocumento( String[ ] linhas, double[ ] x, double[ ] y )
            throws ExcecaoErroImpressora , ExcecaoComandoNaoSuportado
    {
        boolean flagReenvioComando = getFlagReenvio( );
        setFlagReenvio( false );

        int posicao = 0; //Inicia o numero do comando como sendo 0.

        //quando o ReenvioComando for verdade pega o campo do Indicador de Posicao do Comando
        //para dar continuidade nos comandos
        if( flagReenvioComando )
            posicao = cmos.getIndicadorPosicaoComando( );

        //vamos mandar um cancelamento de documento para voltar as posicoes padroes sempre
        //que for autenticar a folha
        if( posicao == 0 )
        {
            String cmd = "010";
            byte[] comando = StringUtil.asciiToByteArray( cmd );
            // ultCmd is false, so after the first command the position stays 1. A resend then goes
            // straight to printing the line.
            posicao = enviaCmdSeq( comando, 0, false, false, 20000 );
        }

        if( posicao == 1 )
        {
            //enviando o comando para executar o comando acima
            //conforme manual da ImpressoraFiscalProcomp exige aguardar até 20 segundos para emitir algum
            //resposta.
            String cmd = "03" + "     "
                    + Formatador.justificarTexto( linhas[ 0 ], 40, false, ' ' );

            byte[] comando = StringUtil.asciiToByteArray( cmd );
            enviaCmdSeq( comando, 0, false, true, 20000 );
        }
    }

    /**
     * Alinha o documento para o inicio da impressao ou autenticacao.
     */

    public void alinhaDocumento( ) throws ExcecaoErroImpressora
    {}

    /**
     * desabilita a impressora .
     */
    public void desabilita( ) throws ExcecaoPerifericos
    {
        return;
    }

    /**
     * metodo para obter o campo identificador de impressora
     * no protoclo da Procomp ele e dado pelo
     * numero de serie
     * @return o numero de serie utilizado para identifaca a ECF da fabricada com a marca Procomp
     */
    public String getLeituraNumeroSerie( ) throws ExcecaoErroImpressora
    {
        return protocolo.leVarsString( 49 );
    }

    /**
     * registra a baixa em um contas a receber junto a impressora fiscal
     */
    public void recebePagamento( String codPagamento, CSIBigDecimal valorPago, String descrRecebimento )
            throws ExcecaoErroImpressora
    {
        recebePagamento( codPagamento, valorPago );
        
        
    }

    /**
     * metodo para pegar o estado na impressora se o horario de verao esta ativo ou nao
     */
    public boolean getHorarioVeraoAtivo( ) throws ExcecaoErroImpressora
    {
        byte[] status = protocolo.leStatus( );
        System.out.println( "status1=" + status[ 0 ] );

        return ( ( status[ 0 ] & 0x40 ) > 0 );

    }

    /**
     * Gera arquivo com os dados da memoria fiscal do periodo informado.
     *
     * @param arquivo localizacao fisica que sera gerado o arquivo
     * @param dataInicial data inicial
     * @param dataFinal data final
     */
    public void salvaMemoriaFiscalArquivoData( java.io.File arquivo, Data dataInicial, Data dataFinal )
            throws ExcecaoErroImpressora
    {
        boolean flagReenvioComando = getFlagReenvio( );
        setFlagReenvio( false );

        int posicao = 0; //inicia o numero do comando com 0.

        //quando o ReenvioComando for verdade pega o campo do Indicador de Posicao do Comando
        //para dar continuidade nos comandos
        if( flagReenvioComando )
            posicao = cmos.getIndicadorPosicaoComando( );

        if( posicao == 0 ) //controla o comado a ser enviado depois do comando
        //dar retorno ja trabalhando na outra posicao. O incremento do comands
        // eh feito pela funcao enviaCmdSeq( )
        {
            //executando comando sequencialmente uno atras do outro.
            int anoIni = dataInicial.getAno( );
            // The years use the same two-digit conversion as emiteLeituraFiscalData.
            anoIni = anoIni >= 2000 ? anoIni - 2000 : anoIni - 1900;
            int anoFim = dataFinal.getAno( );
            anoFim = anoFim >= 2000 ? anoFim - 2000 : anoFim - 1900;

            String cmd = StringUtil.sprintf( "36" + "%02d" + "%02d" + "%02d" + "%02d" +
                    "%02d" + "%02d", new Object[]
                    { new Integer( dataInicial.getDia( ) ),
                      new Integer( dataInicial.getMes( ) ),
                      new Integer( anoIni ),
                      new Integer( dataFinal.getDia( ) ),
                      new Integer( dataFinal.getMes( ) ),
                      new Integer( anoFim ) } );

            byte[] comando = StringUtil.asciiToByteArray( cmd );
            //enviando o comando para executar o comando acima
            //conforme manual da ImpressoraFiscalProcomp exige-se que nao a emissao de respota pelo
            //mesmo periodo de 4 minutos
            protocolo.envia( comando, 240000, true, arquivo );
        }

    }

    /**
     * metodo para o gerar arquivo da memoria fiscal pela reducao fiscal.
     *
     * @param arquivo localizacao fisica que sera gerado o arquivo
     * @param reducaoInicial reducao inicial
     * @param reducaoFinal reducao final
     */
    public void salvaMemoriaFiscalArquivoReducao( java.io.File arquivo, int reducaoInicial,
                                                  int reducaoFinal ) throws ExcecaoErroImpressora
    {
        boolean flagReenvioComando = getFlagReenvio( );
        setFlagReenvio( false );

        int posicao = 0; //inicia o numero do comando com 0.

        //quando o ReenvioComando for verdade pega o campo do Indicador de Posicao do Comando
        //para dar continuidade nos comandos
        if( flagReenvioComando )
            posicao = cmos.getIndicadorPosicaoComando( );

        if( posicao == 0 ) //controla o comado a ser enviado depois do comando
        //dar retorno ja trabalhando na outra posicao. O incremento do comands
        // eh feito pela funcao enviaCmdSeq( )
        {
            //executando comandos sequencialmente uno atras do outro
            String cmd = StringUtil.sprintf( "37" + "%04d" + "%04d", new Object[]
                    { new Integer( reducaoInicial ), new Integer( reducaoFinal ) } );
            System.out.println( "cmd:" + cmd );
            byte[] comando = StringUtil.asciiToByteArray( cmd );
            
            protocolo.envia( comando, 240000, true, arquivo );
        }

    }

    /**
     * para vender produto no CV.
     *
     * @param codigo codigo do produto
     * @param descricao descricao
     * @param totalizador chave do totalizador
     * @param valorUnitario valor unitario. Arredondado na segunda casa deciamal
     * @param quantidade quantidade com 3 casas
     * @param reducaoBase reducao da base de calculo
     * @param valorDesconto
     * @param descrDesconto 
     * @param layoutLinhaVenda
     */
    public void vendeProduto( String codigo, String descricao, String totalizador,
                              CSIBigDecimal valorUnitario, CSIBigDecimal quantidade, 
                              CSIBigDecimal valorTotal, String unidade, CSIBigDecimal reducaoBase,
                              CSIBigDecimal valorDesconto, String descrDesconto, int layoutLinhaVenda
                            ) throws ExcecaoErroImpressora
    {
    	vendeProduto(codigo, descricao, totalizador, valorUnitario, quantidade,
                valorTotal, unidade, reducaoBase, valorDesconto, descrDesconto, layoutLinhaVenda, null);
    }
    
    public void vendeProduto( String codigo, String descricao, String totalizador,
            CSIBigDecimal valorUnitario, CSIBigDecimal quantidade, 
            CSIBigDecimal valorTotal, String unidade, CSIBigDecimal reducaoBase,
            CSIBigDecimal valorDesconto, String descrDesconto, int layoutLinhaVenda, String linhaExtra
          ) throws ExcecaoErroImpressora
    {
        boolean flagReenvioComando = getFlagReenvio( );
        setFlagReenvio( false );

        int posicao = 0; //Incia o numero do comado com 0;
        
        CSIDebug.println("codigo:[" + codigo + "]");
        CSIDebug.println("linhaExtra:[" + linhaExtra + "]");
        CSIDebug.println("descricao:[" + descricao + "]");
        
        codigo = codigo.replace('\n',' ');
        codigo = codigo.trim();
        
        descricao = descricao.replace('\n',' ');
        descricao = descricao.trim();
        
        if (linhaExtra!=null)
        {
        	linhaExtra = linhaExtra.replace('\n',' ');
        	linhaExtra = linhaExtra.trim();
        }

        String cmd;
        byte [] comando;

        //quando o ReenvioComando for verdade pega o campo do Indicador de Posicao do Comando
        //para dar continuidade nos comandos
        if(flagReenvioComando)
            posicao = cmos.getIndicadorPosicaoComando( );

        // The product code is always exactly 13 characters: shorter codes get '0' padding through
        // completaString, and longer ones are cut.
        if( posicao == 0 )
        {
            //executando comandos sequencialmente uno atras do outro.

            //Foi preciso comparar a quantiade de bytes de entrada do codigo de barra. Abaixo de 13
            //foi necessario completar com zeros. Caso o tamanho for maior que 13 fala-se um cote.
            
            if( codigo.length( ) < 13 )
                codigo = StringUtil.completaString( codigo, 13, '0', true );
            
            if (codigo.length() > 13)
                codigo = codigo.substring(0,13);

            String desc;

            int layout = 0;
            
            // With layout 8, the 13-character code goes into the description block, followed by 25
            // characters of description, and linhaExtra takes the place of the code field. The
            // printer layout digit sent is 1.
            if (layoutLinhaVenda == 8)
            {
            	if (linhaExtra.length() < 13)
            		linhaExtra = StringUtil.completaString(linhaExtra,13,' ',false);
            	else
            		linhaExtra = linhaExtra.substring(0,15);
            	
            	desc = Formatador.justificarTexto(codigo, 13, true, '0') + Formatador.justificarTexto(descricao,25,false,' ');
            	codigo = linhaExtra;
            	layout = 1;
            }
            else
            {            	
	        	if( descricao.length( ) < 20 ) // completa a descricao com espacos ate 20 posicoes
	                descricao = StringUtil.completaString( descricao, 20, ' ', false );
	            
	            // With extra text, two 38-character justified lines are sent and the layout digit
	            // is 2. Without it, the description is exactly 20 characters and the layout digit
	            // is 0.
	            if( linhaExtra != null && !linhaExtra.equals("") )
				{
                            linhaExtra = Formatador.justificarTexto(linhaExtra,38,true,' ');

							descricao = Formatador.justificarTexto(descricao,38,true,' ');

	                            desc = linhaExtra + descricao;
	                            layout = 2;
				}
	            else
				{
	            	if( descricao.length( ) > 20 )
		                descricao = descricao.substring( 0, 20 );
		            layout = 0;
		            desc = descricao;
				}
            }
            
            CSIDebug.println("desc = [" + desc + "]");

            CSIDebug.println("ImpressoraFiscalProcomp::vendeProduto()::DESC -> "+desc);

            CSIDebug.println("codigo = " + codigo + "  layout= " + layout + "  desc= " + desc);
		    // Quantity goes in thousandths (6 digits), unit price in cents (11 digits), and
		    // discount in cents (15 digits, after '&'). Example: 1.5 units at 2.99 give "001500"
		    // and "00000000299".
		    cmd = StringUtil.sprintf("%06ld"+
					     "%011ld" +
					     "%03s" + //Totalizador parcial
					     "&" +
					     "%015ld" +
					     "  " +
					     codigo+layout+
					     desc
					     , new Object[]
					     {
					                      new Long(quantidade.movePointRight(3).longValue()),//quantidade
					                      new Long(valorUnitario.movePointRight(2).longValue()), //valor unitario
					                      totalizador, //totalizador da tributacao
					                      new Long(valorDesconto.movePointRight(2).longValue())//desconto do item
					     });
		    
		    //o layout 1 usa o comando 11 com o sinal "-"
		    cmd = "11" + (layoutLinhaVenda == 1?"-":"") + cmd; 
		    
		    CSIDebug.println("linha de venda:[" + cmd + "]");
		    
		    comando = StringUtil.asciiToByteArray( cmd );


		    //enviando os comando
		    posicao = enviaCmdSeq( comando, 0, false, true, 5000);
		    //conforme manual da ImpressoraFiscalProcomp o comando leva ate 5 segundo para executar.
            //aguarda ate 5 segundo
        }
                        
        // The item counter in CMOS goes up only after the printer accepted the item.
        // cancelaVendaProduto uses this counter when it is given numItem = -1.
        if( posicao == 1 )
        {
                try
                {
                    cmos.beginTransaction( );
                    cmos.setContadorItensVenda( cmos.getContadorItensVenda( ) + 1 );
                    cmos.commitTransaction( );
                }
                catch( ExcecaoNaoLocal e )
                {
                    ExcecaoErroImpressora ee = new ExcecaoErroImpressora( "PER730" );
                    ee.setComandoAceito( false );
                    ee.setPodeReenviar( false );
                    throw ee;
                }
         }

    }

    public void salvaMemoriaFitaDetalheCOO( int COOini, int COOfim, File arquivo )
            throws ExcecaoErroImpressora
    {
    }

    public void imprimeCodigoBarra( String codigo, int altura, int alinhamento, int codificacao )
            throws ExcecaoErroImpressora
    {
    }

    //tabelas de aliquotas, ANFs e pagamentos lidas do ECF
    private CSIBigDecimal[ ] tabAliqs = new CSIBigDecimal[ 16 ];
    private String[ ] tabANFs = new String[ 16 ];
    private String[ ] tabPgtos = new String[ 16 ];
    /**
     * This is refreshed only by getTotTribDia, so it holds whatever that call last computed.
     */
    private CSIBigDecimal totVendaDia;

    /**
     * Converte caracter em valor hex .
     * @param c caracter
     * @return valor correspondente
     */
    public int convHex( byte c )
    {
        if( c >= '0' && c <= '9' )
            return c - '0';

        if( c >= 'A' && c <= 'F' )
            return c - 'A' + 10;

        if( c >= 'a' && c <= 'f' )
            return c - 'a' + 10;

        return 0;
    }

    public byte convNibblesByte( byte nibbleH, byte nibbleL )
    {
        // Example: '8' and '4' give 0x84. A character that is not hex counts as 0.
        return (byte) ( ( convHex( nibbleH ) * 16 ) + ( convHex( nibbleL ) ) & 255 );
    }

    /**
     * Efetua desconto no item vendido (anterior).
     *
     * @param valorDesconto valor do desconto
     */
    public void descontoVendaProduto( String codigo, String descricao, String totalizador,
                                      CSIBigDecimal valorUnitario, CSIBigDecimal quantidade, 
                                      CSIBigDecimal valorTotal, String unidade, CSIBigDecimal reducaoBase,
                                      CSIBigDecimal valorDesconto, String descrDesconto, int numItem
                                     ) throws ExcecaoErroImpressora
    {
        boolean flagReenvioComando = getFlagReenvio( );
        setFlagReenvio( false );

        int posicao = 0; //inicia o numero do comando com 0
        //quando o ReenvioComando for verdade pega o campo do Indicador de Posicao do Comando
        //para dar continuidade nos comandos

        if( flagReenvioComando )
            posicao = cmos.getIndicadorPosicaoComando( );

        if( posicao == 0 ) //controla o comado a ser enviado depois do comando
        //dar retorno ja trabalhando na outra posicao. O incremento do comands
        // eh feito pela funcao enviaCmdSeq( )
        {
            //executando comandos sequencialmente uno atras do outro.

            byte [] comando;
            String cmd;

            //desconto no item anterior
            cmd = StringUtil.sprintf("09"+
                                     "&" + "%015ld",
                                      new Object[]
                                      {
                                          new Long(valorDesconto.movePointRight(2).longValue())//desconto do item
                                      });

            System.out.println("cmd:"+cmd);

            comando = StringUtil.asciiToByteArray( cmd );

            //envia os comandos
            posicao = enviaCmdSeq( comando, 0, false, true, 5000);
            //conforme manual da ImpressoraFiscalProcomp
            //o comando nao deve demorar ate 5 segundos para executar e retornar uma informacao
            //do que foi executado.
        }

    }

    public String getLinhaComentarioCMOS( int numLin, boolean quebraLinha )
    {
        String linha = cmos.getLinhaComentario( numLin );

        // Only lines shorter than 40 get a '\n'. A line of 40 characters or more is cut to 40 with
        // no break added.
        if( linha.length( ) < 40 && quebraLinha )
            linha += "\n";

        if( linha.length( ) > 40 )
            linha = linha.substring( 0, 40 );

        return linha;
    }

    /**
     * rotina especifica para inclusao de uma aliquota na impressora 
     */
    private String incluiAliquota( int indice, CSIBigDecimal aliquota ) throws ExcecaoErroImpressora
    {
        // The aliquota goes in hundredths with 4 digits, and extra leading digits are cut.
        // Example: 18.00 gives "1800" and 7 gives "0700".
        String aliq = "0000" + aliquota.movePointRight( 2 ).longValue( );
        aliq = aliq.substring( aliq.length( ) - 4 );
        String idx = ( indice < 10 ? "0" : "" ) + indice;
        String cmd = "46" + idx + aliq;
        byte[] comando = StringUtil.asciiToByteArray( cmd );
        System.out.println( "comando:" + cmd );

        try
        {
            System.out.println( "comando:" + cmd );
            protocolo.envia( comando, false, 5000 );

            return idx;
        }
        catch( ExcecaoErroFiscal e )
        {
            return "*ERRO*";
        }
        catch( ExcecaoErroImpressora e )
        {
            e.setComandoAceito( false );
            e.setPodeReenviar( !( e instanceof ExcecaoErroFiscal ) );
            throw e;
        }
    }

    /**
     * metodo para cadastrar um totalizador (ANF ou pagamento) na ImpressoraFiscalProcomp.
     */
    private String incluiTotalizador( int indice, String descricao ) throws ExcecaoErroImpressora
    {
        // The description is always exactly 16 characters. Example: code 05 and "DINHEIRO" give
        // "2905" followed by "DINHEIRO" padded to 16.
        if( descricao.length( ) > 16 )
            descricao = descricao.substring( 0, 16 );
        else
            descricao = Formatador.justificarTexto( descricao, 16, true, ' ' );

        String idx = ( indice < 10 ) ? "0" + indice : "" + indice;
        String cmd = "29" + idx + descricao;
        byte[] comando = StringUtil.asciiToByteArray( cmd );

        try
        {
            protocolo.envia( comando, false, 30000 );

            return idx;
        }
        catch( ExcecaoErroFiscal e )
        {
            return "*ERRO*";
        }
        catch( ExcecaoErroImpressora e )
        {
            e.setComandoAceito( false );
            e.setPodeReenviar( !( e instanceof ExcecaoErroFiscal ) );
            throw e;
        }
    }

    /**
     * Le do ECF as tabelas de pagamentos, ANFs e aliquotas.
     * @throws ExcecaoErroImpressora
     */
    public void inicTabANFsPgtos( ) throws ExcecaoErroImpressora
    {
        // The vars read are 50-65 for payment names, 66-81 for ANF names and 16-31 for aliquotas.
        // Name vars that are not empty are expected to hold at least 16 characters.
        for( int i = 0; i < 16; i++ )
        {
            tabPgtos[ i ] = protocolo.leVarsString( i + 50 );

            if( tabPgtos[ i ].length( ) > 0 )
                tabPgtos[ i ] = tabPgtos[ i ].substring( 0, 16 ).trim( );

            System.out.println( "tabelaPagtos[" + i + "]=" + tabPgtos[ i ] );
            tabANFs[ i ] = protocolo.leVarsString( i + 66 );

            if( tabANFs[ i ].length( ) > 0 )
                tabANFs[ i ] = tabANFs[ i ].substring( 0, 16 ).trim( );

            System.out.println( "tabelaANFs[" + i + "]=" + tabANFs[ i ] );
            tabAliqs[ i ] = protocolo.leVarsCSIBigDecimal( i + 16 );
            System.out.println( "Aliquotas[" + i + "]=" + tabAliqs[ i ] );
        }
    }

    private CSIBigDecimal leSubtotalCupom( ) throws ExcecaoErroImpressora
    {
        return protocolo.leVarsCSIBigDecimal( 96 );
    }

    /**
     * Obtem o valor total da ANF ou Pagamento.
     */
    private CSIBigDecimal getInformacaoTotalizadores( String codPagamento )
            throws ExcecaoErroImpressora
    {
        // The code is added to var 50. Payment code 02 reads var 52, and ANF code 16 reads var 66,
        // which matches the offset used by sincronizaTabelaANFs. Characters 16-30 hold the total
        // in cents.
        String total = protocolo.leVarsString( 50 + Integer.parseInt( codPagamento ) );

        // Example: "000000000012345" gives 123.45.
        return new CSIBigDecimal( Long.parseLong( total.substring( 16,31) ), 2 );          
    }

    /**
     * Metodo para cancelar o Cheque de Autenticacao.
     */
    private void cancelaChequeAutenticacao( ) throws ExcecaoErroImpressora
    {
        //sequencialmente executando comandos um atras do outro
        String cmd = "04";

        byte[] comando = StringUtil.asciiToByteArray( cmd );
        //enviando os comandos
        //conforme manual da ImpressoraFiscalProcomp
        //exige-se que aguarde cerca de 20 segundos sem enviar uma resposta
        protocolo.envia( comando, false, 20000 );
    }

    /**
     * metodo para enviar os comandos sequentiamente.
     * @param pos int
     * @param ultCmd boolean
     */
    private int enviaCmdSeq( byte[] cmd, int pos, boolean cmdLeitura, boolean ultCmd, int timeout )
                                                                         throws ExcecaoErroImpressora
    {
        // Every step of a multi-command operation goes through here so a resend can resume where
        // it stopped. The step's position is stored in CMOS, and the caller reads it back through
        // getIndicadorPosicaoComando when the resend flag is set. Fiscal errors pass through
        // untouched, so their accepted and resend flags stay as the protocol set them.
        try
        {
            protocolo.envia( cmd, cmdLeitura, timeout );
        }
        catch( ExcecaoErroImpressora e )
        {
            if( !( e instanceof ExcecaoErroFiscal ) )
            {
                // The printer took the command, but something failed after that. The stored
                // position is moved forward anyway, so a resend skips this command and does not
                // run it twice.
                if( e.getComandoAceito( ) )
                {
                    try
                    {
                        //o indicador de posicao volta a 0 no ultimo comando,
                        //senao avanca para a proxima posicao
                        cmos.setIndicadorPosicaoComando( ultCmd ? 0 : pos + 1 );
                    }
                    catch( ExcecaoNaoLocal e2 )
                    {
                        ExcecaoErroImpressora ee = new ExcecaoErroImpressora( "PER730" );
                        ee.setComandoAceito( false );
                        ee.setPodeReenviar( false );
                        throw ee;
                    }
                }

                // The exception reaching the caller always says "not accepted, may resend", even
                // when the position was moved forward above. The stored position, not this flag,
                // is what stops a duplicate.
                e.setComandoAceito( false );
                e.setPodeReenviar( true );
            }
            throw e; //para retornar o numero do erro.
        }
        // Success path: the last command of a sequence puts the position back to 0, so the next
        // call starts fresh. Any other command stores pos + 1.
        try
        {
            //o indicador de posicao volta a 0 no ultimo comando,
            //senao avanca para a proxima posicao
            cmos.setIndicadorPosicaoComando( ultCmd ? 0 : pos + 1 );
        }
        catch( ExcecaoNaoLocal e )
        {
            ExcecaoErroImpressora ee = new ExcecaoErroImpressora( "PER730" );
            ee.setComandoAceito( false );
            ee.setPodeReenviar( false );
            throw ee;
        }

        // This returns pos + 1 even when ultCmd has reset CMOS to 0. Callers test this return
        // value, not CMOS, to decide whether to run their post-command steps.
        return pos + 1;
    }

    /**
     * Obtem o total tributacao diario do ECF(incidente - soma das aliquotas).
     */
    private CSIBigDecimal getTotTribDia( ) throws ExcecaoErroImpressora
    {
        // This has a side effect: it rebuilds the field totVendaDia from the per-aliquota bases.
        // Every method that reads totVendaDia calls this first, so keep that order when reordering
        // code.
        CSIBigDecimal totalTrib = CSIBigDecimal.getZero( );        
        CSIBigDecimal totImp = CSIBigDecimal.getZero( );

        totVendaDia = CSIBigDecimal.getZero( );

        // Slots with a null or zero aliquota are skipped. Vars 0-15 hold the taxable base of the
        // slot with the same index in tabAliqs.
        for( int i = 0; i < 16; i++ )
        {
            if( tabAliqs[ i ] == null || tabAliqs[ i ].equals( CSIBigDecimal.getZero( ) ) )
                continue;

            totalTrib = protocolo.leVarsCSIBigDecimal( i );
            totImp = totImp.add( totalTrib.multiply( tabAliqs[ i ] ) );
            totVendaDia = totVendaDia.add( totalTrib );
        }

        // The aliquota is a percentage, so the product is shifted two places. Example: a base of
        // 100.00 at 18.00 gives 1800.00, and after the shift 18.00 of tax.
        return totImp.movePointLeft( 2 );
    }

    public void salvaMemoriaFitaDetalheData( Data dataIni, Data dataFim, File arquivo )
            throws ExcecaoErroImpressora
    {
    }

    public int getLeituraQtdMFDLivre( ) throws ExcecaoErroImpressora
    {
       return 0;
    }

    public CSIBigDecimal getLeituraMFDUtilizada( ) throws ExcecaoErroImpressora
    {
       return new CSIBigDecimal("0.00");
    }

    public void imprimeCodigoBarra( String codigo, int altura, int alinhamento, int codificacao,int posicaoHRI, int fonteCodBarra, int larguraCodBarra )
            throws ExcecaoErroImpressora
    {
    }

    public void imprimeLinhaNaoFiscal( String texto, int atributo ) throws ExcecaoErroImpressora
    {
    }

    public String gerarArquivoRFD( String dataInicio, String dataFim, File arquivo, boolean trace ) throws ExcecaoErroImpressora
    {
       return dataInicio;
    }

	public String getCNPJUsuario()  throws ExcecaoErroImpressora {
	
		return null;
	}

	public int getContadorCCD() throws ExcecaoErroImpressora {
		return 0;
	}

	public String getDataHoraGravacaoMF() throws ExcecaoErroImpressora 
	{
		return null;
	}

	public Data getDataHoraGravacaoUsuario() throws ExcecaoErroImpressora 
	{
		return null;
	}

	public Data getDataHoraSoftwareBasico() throws ExcecaoErroImpressora  
	{
		return null;
	}

	public String getDescontoISSQN() throws ExcecaoErroImpressora  
	{
		return null;
	}

	public String getEnderecoClienteECF()throws ExcecaoErroImpressora {
		return null;
	}

	public String getGNF() throws ExcecaoErroImpressora {
		return null;
	}

	public String getGRG() throws ExcecaoErroImpressora {
		return null;
	}

	public String getICMSAcrecimo()throws ExcecaoErroImpressora  
	{
		return null;
	}

	public String getICMSDesconto() throws ExcecaoErroImpressora 
	{
		return null;
	}

	public String getIEUsuario()throws ExcecaoErroImpressora  
	{
		return null;
	}

	public String getISSAcrecimo() throws ExcecaoErroImpressora  
	{
		return null;
	}

	public String getISSDesconto() throws ExcecaoErroImpressora  
	{
		return null;
	}

	public int getLeituraContadorCupomFiscal() throws ExcecaoErroImpressora 
	{
		return 0;
	}

	public int getLeituraContadorCupomNaoFiscal()
			throws ExcecaoErroImpressora  
	{
		return 0;
	}

	public Map getLeituraTodosTotaisFormasPagamento() throws ExcecaoErroImpressora {
		
		return null;
	}

	public Map getLeituraTodosTotaisNaoFiscais() throws ExcecaoErroImpressora  
	{
		return null;
	}

	public InfoTotalAcumulador getLeituraTotalAcrescimo()
			throws ExcecaoErroImpressora  
	{
		return null;
	}

	public InfoTotalAcumulador getLeituraTotalAcrescimoISS()
			throws ExcecaoErroImpressora 
	{
		return null;
	}

	public InfoTotalAcumulador getLeituraTotalCancelamentoItem()
			throws ExcecaoErroImpressora 
	{
		return null;
	}

	public InfoTotalAcumulador getLeituraTotalDesconto()
			throws ExcecaoErroImpressora 
	{
		return null;
	}

	public InfoTotalAcumulador getLeituraTotalTroco() throws ExcecaoErroImpressora {
		return null;
	}

	public CSIBigDecimal getLeituraTotalVendaLiquida() throws ExcecaoErroImpressora 
	{
		return null;
	}

	public String getMarcaECF() throws ExcecaoErroImpressora 
	{
		return null;
	}

	public String getMemoriaFiscalAdicional() throws ExcecaoErroImpressora 
	{
		return null;
	}

	public String getModeloECF() throws ExcecaoErroImpressora 
	{
		return null;
	}

	public String getNomeClienteECF() throws ExcecaoErroImpressora  
	{
		return null;
	}

	public int getNumeroOrdemUsuario() throws ExcecaoErroImpressora  
	{
		return 0;
	}

	public String getNumeroSequecialImp() throws ExcecaoErroImpressora
	{
		return null;
	}


	public String getTipoECF() throws ExcecaoErroImpressora 
	{
		return null;
	}

	

	public String getVersaoSoftwareBasico() throws ExcecaoErroImpressora {
		return null;
	}

	/**
	 * Ajusta o relogio do ECF em segundos, dentro do limite de ajuste permitido.
	 */
	private void atualizaRelogio( int tempo ) throws ExcecaoErroImpressora
	{
		CSIDebug.println("ImpressoraFiscalProcomp::atualizaRelogio() -> tempo="+tempo);
		
		// The adjustment must be within plus or minus getLimiteAjusteHorario() seconds. Outside
		// that range, PER784 is thrown and nothing is sent.
		if (tempo >= -getLimiteAjusteHorario() && tempo <= getLimiteAjusteHorario())
		{
			// A zero difference sends no command.
			if (tempo == 0)
				return;
			
			char sinal = tempo < 0 ? '-' : '+';
			tempo = Math.abs(tempo);
			// Example: tempo = -125 gives sign '-', 2 minutes and 5 seconds, so the command is
			// "38-0205".
			int min = tempo / 60;
			int seg = tempo % 60;
			
			String cmd = StringUtil.sprintf("38%c%02d%02d",
					new Object[]{new Character(sinal), new Integer(min), new Integer(seg)});
			enviaCmdSeq( cmd.getBytes( ), 0, false, true, 5000 );
			return;
		}
		
		throw new ExcecaoErroImpressora("PER784");
	}

	public void salvaMemoriaFitaDetalheTotal(File arquivo) throws ExcecaoErroImpressora {
	}

	public boolean gerarArquivoMFD(Data dataInicio, Data dataFim, File arquivo) {
		throw new UnsupportedOperationException("Operação não suportada");
	}

	public boolean gerarArquivoMFD(int cupomInicial, int cupomFinal, File arquivo) {
		throw new UnsupportedOperationException("Operação não suportada");
	}

	public boolean gerarArquivoMF(Data dataInicio, Data dataFim, File arquivo) {
		throw new UnsupportedOperationException("Operação não suportada");
	}

	public boolean gerarArquivoMF(int cupomInicial, int cupomFinal, File arquivo) {
		throw new UnsupportedOperationException("Operação não suportada");
	}

	@Override
	public void iniciaCNF( String[ ] codigosANF, String relGer ) throws ExcecaoErroImpressora,
			ExcecaoComandoNaoSuportado {
		
	}

	@Override
	public String[] sincronizaTabelaGerenciais( String[ ] relatoriosGerenciais, String[ ] codigos ) throws ExcecaoErroImpressora {
	   return null;
	}

	@Override
	public void finalizaCNV( String[ ] formas, CSIBigDecimal[ ] valores, String[ ] mensagens )
	      throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado {
	   
	}

	@Override
	public boolean gerarArquivoMFD( File arquivo ) throws ExcecaoErroImpressora {	
		return false;
	}

	@Override
	public boolean gerarArquivoMF(File arquivo) throws ExcecaoErroImpressora {
		return false;
	}

	@Override
   public boolean gerarArquivoMFDTotal( File arquivo ) throws ExcecaoErroImpressora
   {
      return false;
   }

	@Override
   public boolean gerarArquivoMFDBinarioPorData( Data dataInicio, Data dataFim, File arquivo ) throws ExcecaoErroImpressora
   {
		throw new ExcecaoErroImpressora("METODO NAO IMPLEMENTADO!");
   }
	
	@Override
   public boolean gerarArquivoMFDBinarioIntervaloCOO( int cupomInicial, int cupomFinal, File arquivo ) throws ExcecaoErroImpressora
   {
      throw new ExcecaoErroImpressora("METODO NAO IMPLEMENTADO!");
   }

}
