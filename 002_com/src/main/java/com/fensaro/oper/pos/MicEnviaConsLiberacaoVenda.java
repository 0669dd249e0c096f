package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.DadosClienteCrediario;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.communication.SyncEnviaMensagem;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.mensagens.clienteCrediario.MensagemConsultaClienteCrediario;
import com.fensaro.info.mensagens.clienteCrediario.RespostaConsultaLimiteVendaClienteCrediario;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.planosPagamentos.PlanoNumeroParcelasFixas;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroComunicacao;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.access.ConectorTCPIP;
import com.fensaro.services.communication.access.ExcecaoConexaoNaoEstabelecida;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MicEnviaConsLiberacaoVenda extends MicConsultaAutorizadorExterno  {
    
    private void enviaMensagemConsultaALTSA(Componente componente,OutputStream saida, GerenciadorCMOS cmos)throws IOException
    {
    	StringBuffer resposta = new StringBuffer();
    	
        ByteArrayOutputStream x = new ByteArrayOutputStream();

    	char ZERO = '0';
        char VAZIO = ' ';
        // Header is written first; its arguments give the function code "001" and the body length
        // 226 that the fields below must add up to.
        x.write(montaCabecalhoALTSA(componente, "001", 226, 0));
        
        //Tipo de entrada, fixo em X
        DadosClienteCrediario dados = cmos.getDadosClienteCrediario();
        String tpEntrada = "X";
        resposta.append(tpEntrada);
        
        //Numero do cartao (13 digitos), vindo da CMOS
        String numCartao = "0000000000000";
        if (dados.getCodCartao()!= null){
            numCartao = dados.getCodCartao();
        }
        // Each field is padded on the left to its fixed width, so field order and widths define
        // the record layout; changing one shifts every later field.
        resposta.append(StringUtil.completaString(numCartao, 13, ZERO, true));
        
        //Digito do cartao, vindo da CMOS
        String digitoCartao = "0";
        if (dados.getDigitoCartao()!= null){
            digitoCartao = dados.getDigitoCartao();
        }
        // The check digit is appended without padding, so a value longer than one character would
        // shift all following fields.
        resposta.append(digitoCartao);
        
        //Nc  Numero de Sequência da máquina ( numero do PDV ). Relacionando a máquina
        //envolvida com a operação.
        String seqPDV = "000000";
        if (componente.getConfiguracao() != null && componente.getConfiguracao().getNumeroComponente() != null){
            resposta.append(StringUtil.completaString(componente.getConfiguracao().getNumeroComponente(),6,ZERO,true));
        }
        else{
            resposta.append(seqPDV);
        }
        //Ac  Tipo de Venda: '3' para evento de tipo 0, senao '1'
        String tpVenda="1";
        if( cmos.getEventoRecebimento() != null ){
            // Event type 0 sends '3'; type 1 or any other value keeps the default '1'.
            if(cmos.getEventoRecebimento().getTipoEvento() == 0 )
                tpVenda="3";
            else if(cmos.getEventoRecebimento().getTipoEvento() == 1 )
                tpVenda="1";
        }
        resposta.append(tpVenda);
        
        //Nc  Código de Autorização para liberar a operação
        //numerico, usando 7 digitos, vindo do cmos._autorização
        String codAutLoja="0000000";
        // An empty key is treated like a missing one and sends seven zeros.
        if( (cmos.getAutorizacaoUsuario() != null) 
        	&& (cmos.getAutorizacaoUsuario().getChaveString() != null) 
        	&& !(cmos.getAutorizacaoUsuario().getChaveString().equalsIgnoreCase(""))){
            codAutLoja =StringUtil.completaString(cmos.getAutorizacaoUsuario().getChaveString() ,7,ZERO,true);
        }
        resposta.append(codAutLoja);
        
        //Nc  Código da Operação Financeira
        //Numérico com três dígitos, vindo no cmos como evento.
        String codOpFin="000";
        if( cmos.getEventoRecebimento() != null ){
            codOpFin =StringUtil.completaString( cmos.getEventoRecebimento().getChaveString(),3, ZERO,true);
        }
        resposta.append(codOpFin);
        
        //9  Valor Total da venda, com dois decimais. Tamanho total 10.
        //cmos.totadividaacumulada
        CSIBigDecimal valVenda = cmos.getTotalDivida();
        resposta.append(com.fensaro.util.StringUtil.numeroToString( valVenda, 2,10,"","",true));
        
        //9  Valor de Entrada, com dois decimais. Tamanho total 10.
        //cmos.entradaacumulada
        CSIBigDecimal valEntrada = cmos.getEntradaAcumulada();
        resposta.append(com.fensaro.util.StringUtil.numeroToString( valEntrada, 2,10,"","",true));
        //Numero de parcelas do plano de pagamento da CMOS
        String plano="00";
        if ( cmos.getPlanoPagamento() != null ){
        	PlanoPagamento planoPagamento = cmos.getPlanoPagamento();
        	if (planoPagamento instanceof PlanoNumeroParcelasFixas){
        		// Only fixed-installment plans report a count; any other plan sends "00". More
        		// than 99 installments would not fit the two-digit field.
        		plano = new StringBuffer(String.valueOf(((PlanoNumeroParcelasFixas)planoPagamento).getParcelas().tamanho())).toString();
        	}
        }
        resposta.append(StringUtil.completaString(plano,2,ZERO,true));
        
        //9  Valor da taxa de abertura de crédito.
        //mandar uma string de 10 zeros
        String valCAC="0000000000";
        resposta.append(valCAC);

        //9  Valor do Frete
        //mandar uma string de 10 zeros
        String valFrete="0000000000";
        resposta.append(valFrete);

        //Nc 4  Codigo do vendedor.
        //4 zeros se nao houver vendedor
        //cmos._vendedor._codigo
        String codVendedor = "0000";
        if (cmos.getVendedor() != null && cmos.getVendedor().getCodigo() != null)
        	codVendedor=StringUtil.completaString(cmos.getVendedor().getCodigo(),4,ZERO,true);
        resposta.append(codVendedor);
        
        //9(2) 01- Número de Notas na transação.
        String qtdNotas = "01";
        resposta.append(qtdNotas);
        
        //Nc(6) Numero da nota
        //mandar 6 digitos completando com zeros
        //cmos._numerocupom
        String notaFiscal="000000";
        // Overwrites the default, so the coupon number is always used, left-padded to six digits.
        notaFiscal =new StringBuffer(String.valueOf(cmos.getNumeroCupom())).toString();
        notaFiscal=StringUtil.completaString(notaFiscal,6,ZERO,true);
        resposta.append(notaFiscal);
        
        //Ac  Série da nota
        //deve-se usar string de zero
        String numeroSerie="000";
        resposta.append(numeroSerie);
        
        //Nc  Codigo do seguro
        //4 zeros
        String codSeguro="0000";
        resposta.append(codSeguro);

        //9  Valor do seguro. Use um formato : "0000000000".
        String valSeguro="0000000000";
        resposta.append(valSeguro);

        //Nc  Código do funcionário
        //mandar 7 digitos completando com zeros
        //CMOS cmos.codigooperador
        String func="0000000";
        if (cmos.getOperador() != null && cmos.getOperador().getCodigo() != null)
        	func=StringUtil.completaString(cmos.getOperador().getCodigo(),7,ZERO,true);
        resposta.append(func);
        
        //Nc  Certificado
        //mandar 15 digitos zerados
        String certificado = "000000000000000";
        resposta.append(certificado);

        //Nc  Data de vencimento do 1o pagamento ddmmaa
        //6 digitos zerados se nao houver data na CMOS
        String dataVencimento = "000000";
        if ( cmos.getDataVencimento() != null ){
            String dia = StringUtil.completaString(new StringBuffer(String.valueOf(cmos.getDataVencimento().getDia())) .toString() ,2,ZERO,true);
            String mes = StringUtil.completaString(new StringBuffer(String.valueOf(cmos.getDataVencimento().getMes())) .toString() ,2,ZERO,true);
            String ano = StringUtil.completaString(new StringBuffer(String.valueOf(cmos.getDataVencimento().getAno())) .toString() ,4,ZERO,true);
            // The year is padded to four digits and only the last two are kept: 5/3/2024 becomes
            // "050324".
            String dataCerta = new StringBuffer(String.valueOf(dia)).append(mes).append(ano.substring(2)).toString();
            dataVencimento=dataCerta ;
        }
        resposta.append(dataVencimento);

        //Nc  Codigo emprestimo
        //mandar 3 zeros
        String codEmprestimo = "000";
        resposta.append("000");
        
        //9  Quantidade de garantias
        //mandar 2 zeros
        //ignorar garantia
        String qtdGarantias = "00";
        resposta.append(qtdGarantias);

        //9  Valor total de garantias
        //ignorar garantia
        //mandar 10 zeros
        String valGarantias ="0000000000";
        resposta.append(valGarantias);


CSIDebug.println(new StringBuffer("MicEnviaConsLiberacaoVenda :: enviaMensagem() :: mensagem enviada = ").append(resposta.toString()).toString());
CSIDebug.println(new StringBuffer("MicEnviaConsLiberacaoVenda :: enviaMensagem() :: tamanho da mensagem enviada = ") .append(resposta.toString().length()).toString());

        //enviar mensagem  
        x.write(resposta.toString().getBytes());
        saida.write(x.toByteArray());
    } 

    private DadosClienteCrediario recebeRetornoConsultaALTSA(InputStream entrada, DadosClienteCrediario dados) throws ExcecaoParametroInvalido, Exception
    {
        byte msg2[] = new byte[2054];
        // A single read fills at most 2054 bytes and may return fewer; anything still in transit
        // is not waited for, and any unread tail stays as zero bytes in the buffer.
        entrada.read(msg2);
            
        //tamanho da resposta nos dois primeiros bytes (little-endian)
        int tamanho = byteToUnsignedInt(msg2[1]) * 256 + byteToUnsignedInt(msg2[0]);
CSIDebug.println(new StringBuffer("MicEnviaConsLiberacaoVenda::recebeRetornoConsultaALTSA::tamnho da resposta = ").append(tamanho).toString());

        byte msg[] = new byte[tamanho];
        // If the declared length exceeds what the 2054-byte buffer holds past the prefix, the copy
        // stops with an exception that is only logged, leaving the rest of msg as zero bytes.
        try {
            for(int i=0;i<tamanho;i++)
        		msg[i]=msg2[i+2];
        } catch (Exception e) {
        	CSIDebug.println(e);
        }
        String mensagem = new String(msg);
CSIDebug.println(new StringBuffer("MicConsultaAutorizadorExterno :: recebeMensagem() :: mensagem recebida = ").append(mensagem).toString());
CSIDebug.println(new StringBuffer("MicConsultaAutorizadorExterno :: recebeMensagem() :: tamanho da mensagem recebida = ").append(mensagem.length()).toString());
CSIDebug.println(new StringBuffer("MicConsultaAutorizadorExterno :: recebeMensagem() :: dados = ").append(dados).toString());


        //Cabeçalho
        String cabecalho = mensagem.substring(0,80);
        String acaoDoPDV = cabecalho.substring(56,57); 
        String resultadoRequisicao = cabecalho.substring(54,56); // resultado da consulta

dados.setResultadoConsulta(resultadoRequisicao);
dados.setAcaoPDV(acaoDoPDV);

CSIDebug.println(new StringBuffer("MicConsultaAutorizadorExterno :: recebeMensagem() :: acaoDoPDV = ").append(acaoDoPDV).toString());
CSIDebug.println(new StringBuffer("MicConsultaAutorizadorExterno :: recebeMensagem() :: resultado da consulta = ").append(resultadoRequisicao).toString());

		// From here every field is consumed by cutting it off the front, so field widths must stay
		// in this exact order; a shorter reply throws StringIndexOutOfBoundsException, which
		// processa treats as a failed exchange.
		mensagem = mensagem.substring(80);
		
		//f 9 Valor disponivel, gravado como valor da prestacao
        String valorDisponivel = mensagem.substring(0,10);
        mensagem = mensagem.substring(10);
        
        try
        {
        	// Ten digits carry an implied two decimals: "0000012345" becomes "00000123.45" =
        	// 123.45. A non-numeric value falls back to zero instead of aborting the parse.
        	String valFormatado =  new StringBuffer(String.valueOf(valorDisponivel.substring(0,8))).append(".").append(valorDisponivel.substring(8)).toString();
            dados.setValPrestacao(new CSIBigDecimal(valFormatado));
        }
        	catch (Exception e)
        	{
        	   dados.setValPrestacao(new CSIBigDecimal("0"));
        	}
        	
        //D 6 Data do primeiro Vencimento ddmmaa
        String data = mensagem.substring(0,6);
        int dia = Integer.parseInt(data.substring(0,2));
        int mes = Integer.parseInt(data.substring(2,4));
        int ano = Integer.parseInt(data.substring(4));
        dados.setPrimeiroVencimento(new Data(dia,mes,ano));
        mensagem = mensagem.substring(6);

        //Ns 9 Numero do Contrato
        String numContrato = mensagem.substring(0, 9);
        dados.setNumeroContrato(numContrato); 
        mensagem = mensagem.substring(9);

        //f 6 Taxa de juros ao mês
        String taxaJurosMensal = mensagem.substring(0, 6);
        dados.setTaxaJurosMes(taxaJurosMensal); 
        mensagem = mensagem.substring(6);

        //f 8 Taxa de juros ao ano
        String taxaJurosAnual = mensagem.substring(0, 8);
        dados.setTaxaJurosAno(taxaJurosAnual); 
        mensagem = mensagem.substring(8);

        //f 9  Valor total de juros
        String valorJuros = mensagem.substring(0, 10);
        mensagem = mensagem.substring(10);
        try
        {
        	String valFormatado =  new StringBuffer(String.valueOf(valorJuros.substring(0,8))).append(".").append(valorJuros.substring(8)).toString();
            dados.setValJurosFinanciamento(new CSIBigDecimal(valFormatado));
        }
        	catch (Exception e)
        	{
        	   dados.setValJurosFinanciamento(new CSIBigDecimal("0"));
        	}

        //f 9 Valor total de Tributos Cobrados
        String valorTributo = mensagem.substring(0, 10);
        mensagem = mensagem.substring(10);
        try
        {
        	String valFormatado =  new StringBuffer(String.valueOf(valorTributo.substring(0,8))).append(".").append(valorTributo.substring(8)).toString();
            dados.setValTributo(new CSIBigDecimal(valFormatado));
        }
        	catch (Exception e)
        	{
        	   dados.setValTributo(new CSIBigDecimal("0"));
        	}
        //campos nao utilizados
        mensagem = mensagem.substring(25);

        //Ac 1 Indicador de liberacao
        String liberacao = mensagem.substring(0, 1);
        dados.setIndicadorLiberacao(liberacao); 
        mensagem = mensagem.substring(1);

        //Motivo de cancelamento
        String motivo = mensagem.substring(0, 40);
        dados.setMotivocancelamento(motivo); 

        return dados;
    }
    
    /**
     * Returns 0 on success, including when the limit came from the contingency lookup, 1 when both
     * online and contingency lookups fail, and 2 on display or connection errors already reported
     * through trataExcecaoMic.
     */
    public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
    {
	    ControladorPerifericos control = componente.getPerifericos();

        GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
	             
        try {
            control.limpaDisplay("Operador");
            control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"),"");
        }
        catch(ExcecaoNaoLocal ex){
 	        // capturando erro no display
            TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",ex,componente.getEstadoMacroOperacao(),new String[]{getClass().getName()},getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
            // A display failure aborts before any connection is attempted.
            componente.trataExcecaoMic(transacaoErroUm,"ERRO9");
            return 2;
        }

        Host host = null;
        Servico servico = null;
        ConectorTCPIP conexao = null;
        int time_out_consulta = 5000;
        //inicializando componentes para conexao
        conexao = inicializaConexao(componente);
        // inicializaConexao returning null is treated as an error already handled, so nothing more
        // is reported here.
        if (conexao == null)
            return 2;
            
        String msg = null;
        int codigoErro = 0;
        ExcecaoP2k excecao = null;

        DadosClienteCrediario dados = null;        

        try {
                CSIDebug.println("MicEnviaConsLiberacaoVenda :: processa() :: Iniciando conexão");
                conexao.abreConexao();
                CSIDebug.println("MicEnviaConsLiberacaoVenda :: processa() :: Conexão iniciada");
        }
        catch (Exception e) 
        {
            CSIDebug.println(e);
            //sem conexao: consulta de limite em contingencia
            CSIBigDecimal valLimiteOnOff = verificaLimiteCreditoContigencia(componente,time_out_consulta);
            if (valLimiteOnOff == null)
            {
                CSIDebug.println("MicEnviaConsLiberacaoVenda::processa::Consulta On/Off com probelmas!");
                return 1;
            }
            CSIDebug.println("MicEnviaConsLiberacaoVenda::processa::Consulta On/Off ok!");
            dados = cmos.getDadosClienteCrediario();
            dados.setValLimiteDisponivel(valLimiteOnOff);            
            return 0;        
        }
        InputStream entrada;
        OutputStream saida;
        try{
            entrada = conexao.getFluxoEntrada();
            saida   = conexao.getFluxoSaida();   
        } catch (ExcecaoConexaoNaoEstabelecida e) {
            try {
            	conexao.fechaConexao();    
			} catch (Throwable e1) {
			} 
            //Capturando erro de comunicação:Mini-evento Consulta Cliente Crediario:
	    	TransacaoErroComunicacao transacaoErroUm = TransacaoErroComunicacao.getTransacao("Erro de comunicação",e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErroUm,"ERRO28");
            return 2;
        }
        try 
        {
            //trocando mensagens com AutorizadorExterno
	        enviaMensagemConsultaALTSA(componente,saida, cmos);
	        // The reply is parsed into the CMOS customer object itself, so a failure midway can
	        // leave it partly updated before the contingency path runs.
	        dados = recebeRetornoConsultaALTSA(entrada, cmos.getDadosClienteCrediario());
		} catch ( Throwable e) {
			CSIDebug.println( e );
			// The connection is closed here on failure and closed again below; the second close
			// must tolerate an already closed connection or it will report ERRO28.
			try{
				conexao.fechaConexao();  
			} catch (Throwable eFecha) {
			} 
            CSIBigDecimal valLimiteOnOff = verificaLimiteCreditoContigencia(componente,time_out_consulta);
            if (valLimiteOnOff == null)
            {
                CSIDebug.println("MicEnviaConsLiberacaoVenda::processa::Consulta On/Off com probelmas!");
                return 1;
            }
            CSIDebug.println("MicEnviaConsLiberacaoVenda::processa::Consulta On/Off ok!");
            // Unlike the open-failure path, this path falls through and also runs
            // atualizaDadosCMOS with the contingency data.
            dados = cmos.getDadosClienteCrediario();
            dados.setValLimiteDisponivel(valLimiteOnOff);            
        }
        
        try
        {
            //Fechando conexao
            conexao.fechaConexao();  
        } catch (ExcecaoConexaoNaoEstabelecida e) {
            //Capturando erro de comunicação:Mini-evento Consulta Cliente Crediario:
	    	TransacaoErroComunicacao transacaoErroUm = TransacaoErroComunicacao.getTransacao("Erro de comunicação",e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErroUm,"ERRO28");
            return 2;
        }
        atualizaDadosCMOS(componente, dados);
        return 0;
    }
    
    /**
     * Queries the contingency service by customer identification and returns the on/off limit, or
     * null after showing a message and waiting for the operator to acknowledge it.
     */
    protected CSIBigDecimal verificaLimiteCreditoContigencia(Componente componente,int timeout)
    {
    	CSIBigDecimal valorLimiteOnOff = null;
    	
        ControladorPerifericos control = componente.getPerifericos();
        GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
        
        try 
        {
        	control.imprimeDisplayOperador( MensagensPDV.getDescricao( "PDV682" ) ,"");
        }
        catch (ExcecaoNaoLocal local) {}
        
    	try
    	{
            String ipEp     				= ParametrosGeraisPDV.getDescricao("IP_EP");
            String porta   					= ParametrosGeraisPDV.getDescricao("PORTA_CONSULTA_AUTORIZADOR_EXTERNO_CONTINGENCIA");
            Host host                       = new Host(ipEp);
            Servico servico                 = new Servico(host,porta);
            MensagemConsultaClienteCrediario mensagemSolicitacao = new MensagemConsultaClienteCrediario(cmos.getIdentificacaoCliente());
            // Any failure, including a reply of another type causing ClassCastException, lands in
            // the catch below and yields null.
            RespostaConsultaLimiteVendaClienteCrediario respostaSolicitacao = (RespostaConsultaLimiteVendaClienteCrediario)SyncEnviaMensagem.enviaMensagemImediata(mensagemSolicitacao,servico,timeout);
           valorLimiteOnOff = respostaSolicitacao.getValorLimiteOnOff();
    	}
    	catch(Throwable e)
    	{
    		CSIDebug.println(e);
    		try {
				control.esperaVolta( MensagensPDV.getDescricao( "PDV681" ) , MensagensPDV.getDescricao( "PDV681" ) ,"");
			} catch (ExcecaoNaoLocal e1) {}
			valorLimiteOnOff = null;	
    	}
		return valorLimiteOnOff;
    }
}
