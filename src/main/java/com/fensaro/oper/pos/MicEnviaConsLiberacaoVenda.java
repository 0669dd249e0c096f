/*
 * Builds a fixed-width credit-release request for an external authorizer, exchanges it over TCP
 * and parses the reply into the DadosClienteCrediario kept in the GerenciadorCMOS, falling back to
 * a contingency limit query when the link or the exchange fails. processa runs the shorter layout:
 * display message, open, send, receive, close, then atualizaDadosCMOS. montaMensagem001 and the
 * four-argument send and receive methods carry the longer layout. liberacaoVendaOnOff releases a
 * sale locally with a generated contract number, updated order payments and a CET rate, and stores
 * an offline record if the contingency query fails. The methods share state through the CMOS
 * object reached through the component's peripherals.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.DadosClienteCrediario;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.communication.SyncEnviaMensagem;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.mensagens.clienteCrediario.MensagemConsultaLimiteVendaClienteCrediario;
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
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.DadosGarantiaComplementar;
import com.fensaro.components.cmos.pos.DadosSeguro;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.campanhas.CampanhaAcionada;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.datas.ExcecaoMesInvalido;
import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.info.listaCasamento.PedidoListaCasamento;
import com.fensaro.info.listaCasamento.PedidoListaCasamentoExtensivel;
import com.fensaro.info.parametros.GerenciadorParametros;
import com.fensaro.info.pedido.ConjuntoItemPedido;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.pedido.PagamentoPedido;
import com.fensaro.info.pedido.PedidoExtensivel;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.planosPagamentos.ConjuntoParcela;
import com.fensaro.info.planosPagamentos.EventoRecebimento;
import com.fensaro.info.planosPagamentos.EventoRecebimentoExtensivel;
import com.fensaro.info.planosPagamentos.Parcela;
import com.fensaro.info.planosPagamentos.PlanoNumeroParcelasFixasExtensivel;
import com.fensaro.info.produtos.garantiaComplementar.GarantiaComplementar;
import com.fensaro.info.produtos.garantiaComplementar.GarantiaComplementarExtensivel;
import com.fensaro.info.recebimentos.ConjuntoDadosGenericos;
import com.fensaro.info.recebimentos.ConjuntoDadosRecebimento;
import com.fensaro.info.recebimentos.DadoGenerico;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoGenerico;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.ExcecaoValorInvalido;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.comunicacao.TransacaoParaSistemaExterno;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.ExcecaoNumeroDocInvalido;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamentoExtensivel;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemCancelado;
import com.fensaro.info.transacoes.venda.ItemGarantiaComplementarExtensivel;
import com.fensaro.info.transacoes.venda.ItemPedidoTransacaoEntregaFuturaExtensivel;
import com.fensaro.info.transacoes.venda.ItemRegistradoExtensivel;
import com.fensaro.info.transacoes.venda.ItemTransacaoExtensivel;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoAutorizadorExternoOff;
import com.fensaro.services.exceptions.ExcecaoCSIBigDecimalInvalido;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.validacao.AlgoritmoValidacaoModulo11;
import com.fensaro.util.LogTrace;
import com.fensaro.util.Procedimentos;
import com.fensaro.util.analisadores.listaCasamentoFase2.AnalisadorListaCasamentoFase2;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Helpers called below such as montaCabecalhoALTSA, montaCabecalhoVersaoAutorizador,
 * byteToUnsignedInt, inicializaConexao, gerarTrace and atualizaDadosCMOS, and the fields acaoPDV,
 * resultadoRequisicao, mensagemRecuperada and motivoImpedimento, are inherited through
 * MicConsultaAutorizadorExterno.
 */
public class MicEnviaConsLiberacaoVenda extends MicConsultaAutorizadorExterno  {
    
    /**
     * Writes one request to saida: the header from montaCabecalhoALTSA for transaction "001", then
     * a body of zero-padded fixed-width fields taken from the CMOS. The 226 passed to the header
     * equals 80 header characters plus the 146 body characters appended below
     * (1+13+1+6+1+7+3+10+10+2+10+10+4+2+6+3+4+10+7+15+6+3+2+10) when each value fits its width.
     * Header bytes and body bytes are gathered in one buffer so the socket receives a single write
     * with the header first.
     */
    private void enviaMensagemConsultaALTSA(Componente componente,OutputStream saida, GerenciadorCMOS cmos)throws IOException
    {
    	StringBuffer resposta = new StringBuffer();
    	
        ByteArrayOutputStream x = new ByteArrayOutputStream();

    	char ZERO = '0';
        char VAZIO = ' ';
        x.write(montaCabecalhoALTSA(componente, "001", 226));
        
        //Tipo de entrada, fixo em X
        DadosClienteCrediario dados = cmos.getDadosClienteCrediario();
        String tpEntrada = "X";
        resposta.append(tpEntrada);
        
        //Numero do cartao (13 digitos), vindo da CMOS
        String numCartao = "0000000000000";
        // A null card code sends thirteen zeros; a non-null code still goes through completaString
        // so a shorter code is padded to 13 characters.
        if (dados.getCodCartao()!= null){
            numCartao = dados.getCodCartao();
        }
        resposta.append(StringUtil.completaString(numCartao, 13, ZERO, true));
        
        //Digito do cartao, vindo da CMOS
        String digitoCartao = "0";
        // The check digit is appended without padding, so it has to be one character for the later
        // fields to stay at their offsets.
        if (dados.getDigitoCartao()!= null){
            digitoCartao = dados.getDigitoCartao();
        }
        resposta.append(digitoCartao);
        
        //Nc  Numero de Sequência da máquina ( numero do PDV ). Relacionando a máquina
        //envolvida com a operação.
        String seqPDV = "000000";
        // The component number serves as the six-character PDV sequence; with no configuration or
        // no number the literal six zeros are sent instead.
        if (componente.getConfiguracao() != null && componente.getConfiguracao().getNumeroComponente() != null){
            resposta.append(StringUtil.completaString(componente.getConfiguracao().getNumeroComponente(),6,ZERO,true));
        }
        else{
            resposta.append(seqPDV);
        }
        //Ac  Tipo de Venda: '3' para evento de tipo 0, senao '1'
        String tpVenda="1";
        // With no event the type stays "1"; event type 0 sends "3", type 1 sends "1", and any
        // other type also leaves "1".
        if( cmos.getEventoRecebimento() != null ){
            if(cmos.getEventoRecebimento().getTipoEvento() == 0 )
                tpVenda="3";
            else if(cmos.getEventoRecebimento().getTipoEvento() == 1 )
                tpVenda="1";
        }
        resposta.append(tpVenda);
        
        //Nc  Código de Autorização para liberar a operação
        //numerico, usando 7 digitos, vindo do cmos._autorização
        String codAutLoja="0000000";
        // A null authorization, a null key string or an empty key sends seven zeros; otherwise the
        // key is padded to seven characters.
        if( (cmos.getAutorizacaoUsuario() != null) 
        	&& (cmos.getAutorizacaoUsuario().getChaveString() != null) 
        	&& !(cmos.getAutorizacaoUsuario().getChaveString().equalsIgnoreCase(""))){
            codAutLoja =StringUtil.completaString(cmos.getAutorizacaoUsuario().getChaveString() ,7,ZERO,true);
        }
        resposta.append(codAutLoja);
        
        //Nc  Código da Operação Financeira
        //Numérico com três dígitos, vindo no cmos como evento.
        String codOpFin="000";
        // Without an event the code is "000"; with one, its key string is padded to three
        // characters.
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
        // Only a PlanoNumeroParcelasFixas fills this field, with the count of its installments
        // padded to two characters; any other plan, or no plan, sends "00".
        if ( cmos.getPlanoPagamento() != null ){
        	PlanoPagamento planoPagamento = cmos.getPlanoPagamento();
        	if (planoPagamento instanceof PlanoNumeroParcelasFixas){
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
        // Vendor code falls back to four zeros when there is no vendor or the vendor has no code.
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
        // The "000000" default is replaced unconditionally: the coupon number is turned into text
        // and padded to six characters.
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
        // Employee code comes from the operator, padded to seven characters, or stays seven zeros
        // without an operator or its code.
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
        // The due date is rebuilt as ddmmyy: day and month padded to two characters, the year
        // padded to four and cut to its last two digits by substring(2).
        if ( cmos.getDataVencimento() != null ){
            String dia = StringUtil.completaString(new StringBuffer(String.valueOf(cmos.getDataVencimento().getDia())) .toString() ,2,ZERO,true);
            String mes = StringUtil.completaString(new StringBuffer(String.valueOf(cmos.getDataVencimento().getMes())) .toString() ,2,ZERO,true);
            String ano = StringUtil.completaString(new StringBuffer(String.valueOf(cmos.getDataVencimento().getAno())) .toString() ,4,ZERO,true);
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


// Logs the body and its length; with each field at its padded width the length printed is 146.
CSIDebug.println(new StringBuffer("MicEnviaConsLiberacaoVenda :: enviaMensagem() :: mensagem enviada = ").append(resposta.toString()).toString());
CSIDebug.println(new StringBuffer("MicEnviaConsLiberacaoVenda :: enviaMensagem() :: tamanho da mensagem enviada = ") .append(resposta.toString().length()).toString());

        //enviar mensagem  
        x.write(resposta.toString().getBytes());
        // The whole request leaves in one write call; the stream is neither flushed nor closed
        // here.
        saida.write(x.toByteArray());
    } 

    /**
     * Reads the reply to the shorter request and stores its fields into dados, which is returned
     * as the same object. After the 80-character header the body is a sequence of fixed fields
     * consumed from the front: value 10, date 6, contract 9, monthly rate 6, yearly rate 8,
     * interest 10, taxes 10, 25 skipped characters, release flag 1 and reason 40, so the reason
     * occupies body offsets 85 to 124.
     */
    private DadosClienteCrediario recebeRetornoConsultaALTSA(InputStream entrada, DadosClienteCrediario dados) throws ExcecaoParametroInvalido, Exception
    {
        // A single read into a 2054-byte buffer: two length bytes followed by at most 2052 message
        // bytes.
        byte msg2[] = new byte[2054];
        entrada.read(msg2);
            
        //tamanho da resposta nos dois primeiros bytes (little-endian)
        int tamanho = byteToUnsignedInt(msg2[1]) * 256 + byteToUnsignedInt(msg2[0]);
CSIDebug.println(new StringBuffer("MicEnviaConsLiberacaoVenda::recebeRetornoConsultaALTSA::tamnho da resposta = ").append(tamanho).toString());

        byte msg[] = new byte[tamanho];
        // Copies the payload that follows the two length bytes; a declared length above 2052 runs
        // past msg2, the exception is logged and the rest of msg stays as zero bytes.
        try {
            for(int i=0;i<tamanho;i++)
        		msg[i]=msg2[i+2];
        } catch (Exception e) {
        	CSIDebug.println(e);
        }
        // Decoded with the platform default charset; the substring offsets below count characters
        // of this string.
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

		// From here each field is cut with substring(0, n) and then dropped with substring(n), so
		// the fields must be read in exactly this order.
		mensagem = mensagem.substring(80);
		
		//f 9 Valor disponivel, gravado como valor da prestacao
        String valorDisponivel = mensagem.substring(0,10);
        mensagem = mensagem.substring(10);
        
        try
        {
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
        // Same eight-plus-two conversion as the available value, with 0 stored when parsing fails.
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
     * Runs the shorter online query. Returns 0 after a completed exchange or a successful
     * contingency query, 1 when the contingency query also fails, and 2 on a display error, a null
     * connection, missing streams or an ExcecaoConexaoNaoEstabelecida on the final close.
     */
    public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
    {
	    ControladorPerifericos control = componente.getPerifericos();

        GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
	             
        try {
            // A display failure becomes a peripheral-error transaction reported as ERRO9 and stops
            // the query before any network work.
            control.limpaDisplay("Operador");
            control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"),"");
        }
        catch(ExcecaoNaoLocal ex){
 	        // capturando erro no display
            TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",ex,componente.getEstadoMacroOperacao(),new String[]{getClass().getName()},getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErroUm,"ERRO9");
            return 2;
        }

        Host host = null;
        Servico servico = null;
        ConectorTCPIP conexao = null;
        // Timeout handed to verificaLimiteCreditoContigencia on both fallback paths.
        int time_out_consulta = 5000;
        //inicializando componentes para conexao
        conexao = inicializaConexao(componente);
        // A null connection ends the query with 2; no error transaction is reported at this point.
        if (conexao == null)
            return 2;
            
        String msg = null;
        int codigoErro = 0;
        ExcecaoP2k excecao = null;

        DadosClienteCrediario dados = null;        

        try {
                CSIDebug.println("MicEnviaConsLiberacaoVenda :: processa() :: Iniciando conexão");
                // If opening fails, the contingency query supplies just the available limit: it is
                // set on the object returned by getDadosClienteCrediario and the method returns 0
                // without calling atualizaDadosCMOS.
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
            // Missing streams close the connection, ignoring close errors, and report ERRO28.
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
	        // The CMOS data object is passed in and filled in place, so dados and
	        // cmos.getDadosClienteCrediario() refer to the same object afterwards.
	        dados = recebeRetornoConsultaALTSA(entrada, cmos.getDadosClienteCrediario());
		} catch ( Throwable e) {
			CSIDebug.println( e );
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
            dados = cmos.getDadosClienteCrediario();
            dados.setValLimiteDisponivel(valLimiteOnOff);            
        }
        
        // This close also runs after the fallback path above has already closed the connection; an
        // ExcecaoConexaoNaoEstabelecida here reports ERRO28 and returns 2 before dados are written
        // back.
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
        // In processa this is the single call that writes the obtained data back to the CMOS.
        atualizaDadosCMOS(componente, dados);
        return 0;
    }
    
    /**
     * Asks the contingency service for the customer's available limit and returns it, or null on a
     * failure; both callers treat null as a failed fallback. The host comes from parameter IP_EP
     * and the port from PORTA_CONSULTA_AUTORIZADOR_EXTERNO_CONTINGENCIA, and the request is sent
     * synchronously with the given timeout.
     */
    protected CSIBigDecimal verificaLimiteCreditoContigencia(Componente componente,int timeout)
    {
    	CSIBigDecimal valorLimiteOnOff = null;
    	
        ControladorPerifericos control = componente.getPerifericos();
        GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
        
        try 
        {
        	// Display errors are ignored so the query still runs.
        	control.imprimeDisplayOperador( MensagensPDV.getDescricao( "PDV682" ) ,"");
        }
        catch (ExcecaoNaoLocal local) {}
        
    	try
    	{
            String ipEp     				= ParametrosGeraisPDV.getDescricao("IP_EP");
            String porta   					= ParametrosGeraisPDV.getDescricao("PORTA_CONSULTA_AUTORIZADOR_EXTERNO_CONTINGENCIA");
            Host host                       = new Host(ipEp);
            Servico servico                 = new Servico(host,porta);
            // The request carries the CMOS customer identification and gets
            // OPERACAO_CONSULTA_SALDO_EM_ARQUIVO as its operation type before it is sent.
            MensagemConsultaLimiteVendaClienteCrediario mensagemSolicitacao = new MensagemConsultaLimiteVendaClienteCrediario(cmos.getIdentificacaoCliente(), 6);
            mensagemSolicitacao.setTipoOpearacao(MensagemConsultaLimiteVendaClienteCrediario.OPERACAO_CONSULTA_SALDO_EM_ARQUIVO);
            // The reply is cast to RespostaConsultaLimiteVendaClienteCrediario; a reply of another
            // type, or a null reply reaching getValorLimiteOnOff, throws inside this try and lands
            // in the catch below.
            RespostaConsultaLimiteVendaClienteCrediario respostaSolicitacao = (RespostaConsultaLimiteVendaClienteCrediario)SyncEnviaMensagem.enviaMensagemImediata(mensagemSolicitacao,servico,timeout);
           valorLimiteOnOff = respostaSolicitacao.getValorLimiteOnOff();
    	}
    	catch(Throwable e)
    	{
    		// The Throwable is logged, the operator is held on message PDV681 through esperaVolta,
    		// and null is returned.
    		CSIDebug.println(e);
    		try {
				control.esperaVolta( MensagensPDV.getDescricao( "PDV681" ) , MensagensPDV.getDescricao( "PDV681" ) ,"");
			} catch (ExcecaoNaoLocal e1) {}
			valorLimiteOnOff = null;	
    	}
		return valorLimiteOnOff;
    }

    /**
     * Key "11" searched in the CMOS campaign map by removeCampanhaTipo11Cmos.
     */
    private static String TIPO_PRIMEIRA_COMPRA_BANDEIRADO = String
			.valueOf(11);

    /**
     * Parameter names read through ParametrosGeraisPDV by obterCodigoProdutoFinanceiro for
     * guarantee types "2" and "3".
     */
    private static final String COD_PF_GARANTIA_COMPLEMENTAR_TIPO_2 = "COD_PF_GARANTIA_COMPLEMENTAR_TIPO_2";

    private static final String COD_PF_GARANTIA_COMPLEMENTAR_TIPO_3 = "COD_PF_GARANTIA_COMPLEMENTAR_TIPO_3";

	/**
	 * Builds the longer body with montaMensagem001 first, because the header needs the total
	 * length 80 + body length: a 400-character body gives 480. Online it writes header and body to
	 * saida as transaction "001" and returns the body alone. Offline it writes nothing, so saida
	 * may be null, and returns a "051" header passed through formatarStringEfetivacaoOff followed
	 * by the body, the text that criaTransacaoParaSistemaExterno stores.
	 */
	private StringBuffer enviaMensagemConsultaALTSA(Componente componente, OutputStream saida, GerenciadorCMOS cmos, boolean ehOperacaoOff) throws IOException {
		StringBuffer resposta = new StringBuffer();
		StringBuffer respostaOff = new StringBuffer();
		
		ByteArrayOutputStream bufferEnvio = new ByteArrayOutputStream();
		
		montaMensagem001(componente, cmos, resposta, ehOperacaoOff);	
        	        
		int tamanho = 80 + resposta.length();
		
		byte[] msg= null;
		if (!ehOperacaoOff) {
			CSIDebug.println("MicEnviaConsLiberacaoVenda :: enviaMensagemConsultaALTSA :: Transacao 001");

			msg = montaCabecalhoVersaoAutorizador(componente,"001", tamanho, "00", null, "0002");

			bufferEnvio.write(msg);

		} else {
			CSIDebug.println("MicEnviaConsLiberacaoVenda :: enviaMensagemConsultaALTSA :: Transacao 051");
			
			msg = montaCabecalhoVersaoAutorizador(componente,"051", tamanho, "00", "", cmos.getDataAutorizadorExterno(),"002");
						
			String cabecalho = formatarStringEfetivacaoOff(new String(msg), 80);
			
			// The offline text is assembled as strings, header first, since it is stored rather
			// than sent on the socket.
			respostaOff.append(cabecalho);
			respostaOff.append(resposta);
		}

		// Header plus body as text, used for the online trace entry.
		String traceMsg = new StringBuffer().append(new String(msg)).append(resposta.toString()).toString();

		if (!ehOperacaoOff) {

			CSIDebug.println(new StringBuffer().append(
					"MicEnviaConsLiberacaoVenda :: enviaMensagem() :: mensagem enviada = "
						).append(resposta.toString()).toString());
			
			CSIDebug.println(new StringBuffer().append(
					"MicEnviaConsLiberacaoVenda :: enviaMensagem() :: tamanho da mensagem enviada = "
						).append(resposta.toString().length()).toString());
									
			// Traced with direction "in" before the write; the reply is traced as "out" by the
			// four-argument receive method.
			gerarTrace("001", "in", traceMsg);

			bufferEnvio.write(resposta.toString().getBytes());

			saida.write(bufferEnvio.toByteArray());

		} else {

			CSIDebug.println(new StringBuffer().append(
					"MicEnviaConsLiberacaoVenda :: enviaMensagem() :: mensagem enviada = "
						).append(respostaOff.toString()).toString());

			CSIDebug.println(new StringBuffer().append(
					"MicEnviaConsLiberacaoVenda :: enviaMensagem() :: tamanho da mensagem enviada = "
						).append(respostaOff.toString().length()).toString());

			gerarTrace("051", "in", respostaOff.toString());

			// On the offline path the returned buffer becomes header plus body.
			resposta = respostaOff;
		}

		return resposta;
	}

    /**
     * True when AnalisadorListaCasamentoFase2 says the CMOS list order is not phase 1 and pedidoLc
     * has a non-null, non-empty receipts vector. The phase check runs first and uses the CMOS
     * order rather than pedidoLc; the calls in montaMensagem001 pass that same order. When true,
     * montaMensagem001 takes operation code, amounts, plan and due date from the order's receipt
     * instead of the CMOS sale fields.
     */
    private boolean ehListaCasamentoFase2ComRecebimento(GerenciadorCMOS cmos, PedidoListaCasamento pedidoLc) {
       
        return !AnalisadorListaCasamentoFase2.isListaCasamentoFase1(cmos.getPedidoListaCasamento(), cmos) &&
                pedidoLc != null &&
                ((PedidoListaCasamentoExtensivel)pedidoLc).getRecebimentosPedidoLC() != null &&
        !((PedidoListaCasamentoExtensivel)pedidoLc).getRecebimentosPedidoLC().getValor().isEmpty();
        
    }

	/**
	 * Reads the reply to the longer request. It keeps action, result, body and reason in instance
	 * fields, stores authorization fields in the CMOS, and runs three checks before any body field
	 * is parsed: validaResultadoRequisicaoBandeirado, then validaConsistenciaRespostaAutorizador,
	 * then validaRespostaAutorizadorExterno, which also receives both streams. Only a reply that
	 * passes them reaches preencheDadosRespostaAutorizador.
	 */
	private DadosClienteCrediario recebeRetornoConsultaALTSA(Componente componente, InputStream entrada, OutputStream saida, DadosClienteCrediario dados) throws ExcecaoParametroInvalido, Exception {
		byte[] msg2 = new byte[2054];
		try {
			// A single read as in the shorter receive method; an IOException is logged and
			// rethrown to the caller.
			entrada.read(msg2);
		} catch (IOException e) {
			CSIDebug.println(e);
			throw e;
		}
		
		int tamanho = (byteToUnsignedInt(msg2[1])*256) + (byteToUnsignedInt(msg2[0]));
		
		CSIDebug.println(new StringBuffer().append("MicEnviaConsLiberacaoVenda::recebeRetornoConsultaALTSA::tamnho da resposta = ").append(tamanho).toString());
		
		byte[] msg = new byte[tamanho];
		
		try {
			for (int i=0;i<tamanho;i++) {
				msg[i] = msg2[i+2];
			}
		} catch (Exception e) {
			CSIDebug.println(e);
		}
		
		String mensagem = new String(msg);
		
		// Traced as "out" for transaction "001", pairing with the "in" entry written when the
		// request was sent.
		gerarTrace("001", "out", mensagem);
		
		CSIDebug.println(new StringBuffer().append("MicEnviaConsLiberacaoVenda :: recebeMensagem() :: mensagem recebida = ").append(mensagem).toString());
		CSIDebug.println(new StringBuffer().append("MicEnviaConsLiberacaoVenda :: recebeMensagem() :: tamanho da mensagem recebida = ").append(mensagem.length()).toString());
		CSIDebug.println(new StringBuffer().append("MicEnviaConsLiberacaoVenda :: recebeMensagem() :: dados = ").append(dados).toString());

		String cabecalho;
		cabecalho = mensagem.substring(0, 80);

		acaoPDV = recuperaAcaoPDV(cabecalho);

		resultadoRequisicao = cabecalho.substring(54, 56);
		dados.setResultadoConsulta(resultadoRequisicao);
		dados.setAcaoPDV(acaoPDV);

		// mensagemRecuperada is the body after the 80-character header.
		mensagemRecuperada = mensagem.substring(80);

		// In this layout body offsets 85 to 124 are the 40-character reason: the earlier fields
		// take 10+6+9+6+8+10+10+25 = 84 characters and the release flag sits at offset 84. A body
		// shorter than 125 characters throws here, before any check.
		motivoImpedimento = mensagemRecuperada.substring(85, 125);
		CSIDebug.println(new StringBuffer().append("MicEnviaConsLiberacaoVenda :: recebeMensagem() :: acaoDoPDV = ").append(acaoPDV).toString());
		CSIDebug.println(new StringBuffer().append("MicEnviaConsLiberacaoVenda :: recebeMensagem() :: resultado da consulta = ").append(resultadoRequisicao).toString());

		// Authorization fields are saved to the CMOS before the check below, so they are kept even
		// when the reply is turned into an ExcecaoAutorizadorExternoOff.
		setCamposAutorizacaoCMOS(cabecalho, (GerenciadorCMOS)componente.getPerifericos().getCmos());

		// A true result forces acaoPDV to "0" before throwing, so the instance field seen
		// afterwards is "0" rather than the header's action.
		if (validaResultadoRequisicaoBandeirado(cabecalho)) {
			acaoPDV = "0";
			throw new ExcecaoAutorizadorExternoOff();
		}
		
		validaConsistenciaRespostaAutorizador(cabecalho);

		validaRespostaAutorizadorExterno(componente, entrada, saida, cabecalho);
		
		preencheDadosRespostaAutorizador(dados, mensagemRecuperada, (GerenciadorCMOS)componente.getPerifericos().getCmos());				

		return dados;
	}

	/**
	 * Releases a sale locally. It records an NSU and date in the CMOS, advances the PDV sequence,
	 * generates a contract number, writes dados back, updates the pending sale or list order,
	 * computes a CET for event type 1 and, for CONTRATO_AVULSO, rewrites payment information. The
	 * contingency service then decides: a limit returns 0; otherwise an offline "051" record is
	 * stored, its key mapped from the contract number, the offline flags set, and 1 returned.
	 */
	private int liberacaoVendaOnOff(Componente componente, DadosClienteCrediario dados) {
		GerenciadorCMOS cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
                				
        String numeroContrato = "";
        
        try {
            // A null dados is replaced by a new object so the setters and atualizaDadosCMOS below
            // have something to fill.
            if (dados == null) {
            	dados = new DadosClienteCrediario();
            }
            
            String nsuAutorizadorExterno = "";
            String dataAutorizadorExterno = "";
            try{
                // The NSU is read before adicionaSequencialPDV advances the sequence, and the date
                // is new Data().toString(); a failure here is only logged and leaves the CMOS
                // values as they were.
                nsuAutorizadorExterno = getSequencialPDV(componente);
                dataAutorizadorExterno = (new Data()).toString();
                cmos.setNsuAutorizadorExterno(nsuAutorizadorExterno);
                cmos.setDataAutorizadorExterno(dataAutorizadorExterno);
            } catch (Exception e) {
                CSIDebug.println(e);
            }                        
            
            adicionaSequencialPDV();
            
            // The contract number is generated after the sequence advance. If an ExcecaoP2k leaves
            // this try, numeroContrato keeps "" and that string becomes the map key for the
            // offline record below.
            numeroContrato = geraNumeroContrato(componente);
            dados.setNumeroContrato(numeroContrato);

			// dados are written back before the order updates, which read the contract number and
			// installment value from dados.
			atualizaDadosCMOS(componente, dados);
			
			atualizaNumeroContratoPedido(cmos, dados);
            
			// Same condition montaMensagem001 uses to read the list order's receipt: no offline
			// list-order flag, no sale order, a list order that is not phase 1, and a non-empty
			// receipts vector.
			if (!cmos.getFlagPedidoLCOff() 
							&&
			cmos.getPedidoVenda() == null 
							&&
			cmos.getPedidoListaCasamento() != null 
							&&
			!AnalisadorListaCasamentoFase2.isListaCasamentoFase1(cmos.getPedidoListaCasamento(), cmos) 
							&&
			((PedidoListaCasamentoExtensivel) cmos.getPedidoListaCasamento()).getRecebimentosPedidoLC() != null
							&&
			((PedidoListaCasamentoExtensivel) cmos.getPedidoListaCasamento()).getRecebimentosPedidoLC().getValor().size() > 0) {

				atualizaNumeroContratoPedidoLc(cmos, dados);
			}
            
            // The CET is computed only for event type 1.
            if (cmos.getTipoEventoSelecionado() == 1) {
	            try {
	                
					CSIBigDecimal valorParcela = CSIBigDecimal.ZERO;
					CSIBigDecimal taxaJuros = CSIBigDecimal.ZERO;
					// valorFinanciado = transition value + insurance (when positive) - accumulated
					// down payment (when positive): 1000.00 with insurance 50.00 and down payment
					// 200.00 gives 850.00.
					CSIBigDecimal valorFinanciado = cmos.getValorTransicao();
					CSIBigDecimal valorSeguro = CSIBigDecimal.ZERO;
					
					int numParcelas = 0;
					
					if (cmos.getDadosSeguro() != null && cmos.getDadosSeguro().getValorSeguro() != null) {
						if (cmos.getDadosSeguro().getValorSeguro().greater(CSIBigDecimal.ZERO)) {
		                    valorFinanciado = valorFinanciado.add(cmos.getDadosSeguro().getValorSeguro());
		                    valorSeguro = cmos.getDadosSeguro().getValorSeguro();
						}
	                }
	
					// Installment count, monthly rate and smallest installment come from a
					// fixed-installment plan; other plans leave 0, ZERO and ZERO, and a rate that
					// is not above zero skips the CET.
					if (cmos.getPlanoPagamento() != null && cmos.getPlanoPagamento() instanceof PlanoNumeroParcelasFixas) {
						PlanoNumeroParcelasFixas planoNumParcFixas = (PlanoNumeroParcelasFixas) cmos.getPlanoPagamento();	
					
						numParcelas = planoNumParcFixas.getParcelas().tamanho();
						
						taxaJuros = planoNumParcFixas.getTaxaJurosMes();
						
						try {
							// The installment is computed from transition value plus insurance;
							// buscaValorParcelaOffLine subtracts the down payment itself. An
							// exception sets the installment to zero.
							valorParcela = buscaValorParcelaOffLine(cmos.getPlanoPagamento(), componente, cmos.getValorTransicao().add(valorSeguro), cmos.getEntradaAcumulada());
						}
						catch (Exception e) {
							valorParcela = CSIBigDecimal.ZERO;
						}
					}
	                
	                
	                if (cmos.getEntradaAcumulada() != null &&
							cmos.getEntradaAcumulada().greater(CSIBigDecimal.ZERO)) {
						valorFinanciado = valorFinanciado.subtract(cmos.getEntradaAcumulada());
					}
					
	                							
					CSIDebug.println(new StringBuffer().append("MicEnviaConsLiberacaoVenda :: liberacaoVendaOnOff() :: Valor Financiado :: ").append(valorFinanciado).toString());
					
					CSIDebug.println(new StringBuffer().append("MicEnviaConsLiberacaoVenda :: liberacaoVendaOnOff() :: Valor Parcela :: ").append(valorParcela).toString());
					
					CSIDebug.println(new StringBuffer().append("MicEnviaConsLiberacaoVenda :: liberacaoVendaOnOff() :: Taxa Juros :: ").append(taxaJuros).toString());
					
					CSIDebug.println(new StringBuffer().append("MicEnviaConsLiberacaoVenda :: liberacaoVendaOnOff() :: Numero de Parcelas :: ").append(numParcelas).toString());
					
					// The annual CET loses its dot and is zero-padded to eight characters: 26.82
					// becomes "2682" before padding.
					if (taxaJuros != null && taxaJuros.greater(CSIBigDecimal.ZERO)) {
						CSIBigDecimal valorCet = calculaTaxaCET(valorFinanciado, valorParcela, taxaJuros, numParcelas);
	                    
	                    CSIDebug.println(new StringBuffer().append("MicEnviaConsLiberacaoVenda :: liberacaoVendaOnOff() :: Valor CET :: ").append(valorCet).toString());
	                    
						dados.setValorCet(StringUtil.completeStringZERO(StringUtil.removeChar(valorCet.toString(),'.'),8));
					}
	
	            } catch (Exception e) {
	            	// Errors in the CET calculation are logged and the release continues without a
	            	// CET.
	            	CSIDebug.println(new StringBuffer().append("MicEnviaConsLiberacaoVenda :: liberacaoVendaOnOff() :: Exception :: ").append(e).toString());
	               e.printStackTrace();
	            }
            }
            
        } catch (ExcecaoP2k edi) {
        	CSIDebug.println("MicEnviaConsLiberacaoVenda :: liberacaoVendaOnOff() :: N\u00e3o foi poss\u00edvel criar numero de contrato");        	
		}
        
        
		// For CONTRATO_AVULSO the payment information is rebuilt with the contract number and the
		// card number; failures are logged.
		if (cmos.getTipoDeOperacao() != null && 
			cmos.getTipoDeOperacao().equalsIgnoreCase("CONTRATO_AVULSO")) {
		
			try {
				if (cmos.getInformacoesPagamento() != null) {
					ConjuntoInformacoesPagamento conj = atualizarConjuntoInformacoesPagamento(numeroContrato, cmos);
					
					if (conj != null)
						cmos.setInformacoesPagamento(conj);
				}
			}
			catch (Exception ef) {
				CSIDebug.println(new StringBuffer().append("MicEnviaConsLiberacaoVenda :: ERRO na atualizacao das informacoes:: ").append(ef).toString());
			}
		}
        
        
        // A limit from the contingency service sets the available limit and returns 0 without
        // storing an offline record.
        CSIBigDecimal valLimiteOnOff = verificaLimiteCreditoContigencia(componente, time_out_consulta);
        
        if (valLimiteOnOff != null) {
        	CSIDebug.println("MicEnviaConsLiberacaoVenda::liberacaoVendaOnOff::Consulta On/Off ok!");
    	     
        	dados.setValLimiteDisponivel(valLimiteOnOff); 
        	return 0;
        } else {
        	CSIDebug.println("MicEnviaConsLiberacaoVenda::liberacaoVendaOnOff::Consulta On/Off com probelmas!");					
			
			// Without a limit the request is stored as an offline record built from the current
			// CMOS state.
			TransacaoParaSistemaExterno transacao = criaTransacaoParaSistemaExterno(componente, cmos);
			
			try {				
				// The map from contract number to offline record key is created on first use and
				// extended afterwards.
				if (cmos.getMapChaveOperCartaoPropOff() == null) {
					Hashtable hash = new Hashtable();
					hash.put(numeroContrato, transacao.getChave());
					cmos.setMapChaveOperCartaoPropOff(hash);
				} else {
					cmos.getMapChaveOperCartaoPropOff().put(numeroContrato, transacao.getChave());
				}
				
				// Both flags are set after the key is stored; if the record is null, getChave()
				// throws, the empty catch absorbs it and the flags keep their previous values,
				// while the method still returns 1.
				cmos.setOperacaoOff(true);
				
				cmos.setEnviaTransOff(true);
				
			} catch (Exception e){
			}					
			
			return 1;
		}
	}	

	/**
	 * Stores the offline "051" request text as a TransacaoParaSistemaExterno inside a database
	 * transaction that is begun on the transaction bank and committed after the insert. The record
	 * takes the CMOS transaction key as its original, the movement date in its four date fields,
	 * version 0 and the next per-store identifier as its number. On ExcecaoLocal or
	 * ExcecaoNaoLocal the transaction is rolled back and ERRO13 reported; null is returned when
	 * the failure comes before the record is created.
	 */
	private TransacaoParaSistemaExterno criaTransacaoParaSistemaExterno(Componente componente, GerenciadorCMOS cmos) {
		
		StringBuffer mensagem = new StringBuffer("");		
		TransacaoParaSistemaExterno transacao = null;
		try {
			
			CADBancoTransacoes cadBanco = null;
			
			try {
				cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
	
				cadBanco.beginTransaction(7);
																
				TLog cad = componente.getConcentradorCadastros().getCadastroTransacoes();
				String loja = componente.getConfiguracao().getCodigoLoja();
		
				// saida is null because the offline path of enviaMensagemConsultaALTSA writes
				// nothing to the stream.
				mensagem = enviaMensagemConsultaALTSA(componente, null, cmos, true);

				// The per-store identifier is parsed as int; a non-numeric value throws
				// NumberFormatException, which ends in the outer catch where it is logged.
				int numTrans = Integer.parseInt(
						componente.getConcentradorCadastros().getCadastroTransacoes().getIdentificadorPorLoja(loja));

				transacao = new TransacaoParaSistemaExterno();
				transacao.setChaveTransacaoOriginal(cmos.getChaveTransacao());
				transacao.setCodigoLoja(componente.getConfiguracao().getCodigoLoja());
				transacao.setData(componente.getDataMovimento());
				transacao.setDataAbertura(componente.getDataMovimento());
				transacao.setDataInicioValidade(componente.getDataMovimento());
				transacao.setDataUltimaAlteracao(componente.getDataMovimento());
				transacao.setNumeroPDV(componente.getConfiguracao().getNumeroComponente());
				transacao.setNumeroVersao(0);
				transacao.setTransacaoSistemaExterno(mensagem.toString());
				transacao.setNumero(numTrans);
				
				cad.inclui(transacao);
				
				cadBanco.commitTransaction();
			} catch (ExcecaoLocal e) {
				// Rollback errors are ignored so the error transaction is still reported.
				try {
					cadBanco.rollbackTransaction();
				} catch (Exception ex) {}
	
				TransacaoErroBd transacaoErro = TransacaoErroBd
					.getTransacao("Erro no acesso ao banco de transa\u00e7\u00f5es",
								  e,
								  componente.getEstadoMacroOperacao(),
								  new String[] { getClass().getName() },
								  componente.getNumeroTransacao(),
								  componente.getConfiguracao().getNumeroComponente(),
								  componente.getConfiguracao().getCodigoLoja());
						
			  componente.trataExcecaoMic(transacaoErro, "ERRO13");
			} catch (ExcecaoNaoLocal e) {
				try {
					cadBanco.rollbackTransaction();
				} catch (Exception ex) {}
				
				TransacaoErroBd transacaoErro = TransacaoErroBd
					.getTransacao("Erro no acesso ao banco de transa\u00e7\u00f5es",
								  e,
								  componente.getEstadoMacroOperacao(),
								  new String[] { getClass().getName() },
								  componente.getNumeroTransacao(),
								  componente.getConfiguracao().getNumeroComponente(),
								  componente.getConfiguracao().getCodigoLoja());
				
			  componente.trataExcecaoMic(transacaoErro, "ERRO13");
			}
		} catch (Exception e) {
			CSIDebug.println(e);
		}

		return transacao;
	}

    /**
     * Returns a new ConjuntoInformacoesPagamento holding the CMOS payment entries with note number
     * set to the contract number and client number set to the card. The entries are the same
     * objects, so the CMOS set's entries change as well. A null CMOS set yields an empty new set;
     * a duplicate entry throws ExcecaoObjetoJaExistente to the caller.
     */
    private ConjuntoInformacoesPagamento atualizarConjuntoInformacoesPagamento(String numeroContrato, GerenciadorCMOS cmos) throws ExcecaoNumeroDocInvalido, ExcecaoValorInvalido, ExcecaoObjetoJaExistente {
		ConjuntoInformacoesPagamento conjunto = cmos.getInformacoesPagamento();								
		String numeroCartao = "";
		
		// The card is the identification itself when the identification mode is "0"; otherwise
		// card code plus check digit from the credit data, or "" when either is missing.
		if (cmos.getIdentificacaoCliente() != null && cmos.getModoIdentificacaoCliente().equalsIgnoreCase("0")) {
			numeroCartao = cmos.getIdentificacaoCliente();
		} else {
			DadosClienteCrediario dadosCli = cmos.getDadosClienteCrediario();
			if (dadosCli != null && dadosCli.getCodCartao() != null && dadosCli.getDigitoCartao() != null) {
				 numeroCartao = (new StringBuffer().append(cmos.getDadosClienteCrediario().getCodCartao()).append(cmos.getDadosClienteCrediario().getDigitoCartao())).toString();
			}
		}

		ConjuntoInformacoesPagamento conj = new ConjuntoInformacoesPagamento();

		if (conjunto != null) {
			Enumeration elementos = conjunto.elementos(); 
			
			while (elementos.hasMoreElements()) {
				InformacoesPagamentoExtensivel info = (InformacoesPagamentoExtensivel)elementos.nextElement();
				
				info.setNumeroNota(numeroContrato);
				info.setNumeroCliente(numeroCartao);
				conj.inclui(info);
			}
		}		
		
		return conj;
	}

	/**
	 * Parses the longer reply body, consuming fields from the front after special characters are
	 * replaced by spaces: value 10, date 6, contract 9, monthly rate 6, yearly rate 8, interest
	 * 10, taxes 10, customer name 25, release flag 1, reason 40, 33 skipped characters, a
	 * three-digit count with that many characters after it, CET 8, then two optional ten-digit
	 * limits.
	 */
	private void preencheDadosRespostaAutorizador(DadosClienteCrediario dados, String mensagem, GerenciadorCMOS cmos) throws Exception {
		mensagem = StringUtil.eliminaCaracteresEspeciais(mensagem, ' ');
		
		String valorDisponivel = mensagem.substring(0,10);
		mensagem = mensagem.substring(10);
		
		try {
			// Eight integer digits and two decimals: "0000012345" gives 123.45; a failure stores
			// 0.
			String valFormatado = new StringBuffer().append(valorDisponivel.substring(0, 8)).append(".").append(valorDisponivel.substring(8)).toString();

			dados.setValPrestacao(new CSIBigDecimal(valFormatado));
		} catch (Exception e) {
			dados.setValPrestacao(new CSIBigDecimal("0"));
		}
		
		CSIDebug.println(new StringBuffer().append("MicEnviaConsLibercaoVenda (RESPOSTA)::Valor da presta\u00e7\u00e3o (10 bytes) = ").append(valorDisponivel).toString());
		
		try {
			// The cursor moves past the six date characters before parsing, so a non-numeric date
			// is only logged and the following fields still line up. Invalid day, month or year
			// reported by Data are rethrown as plain Exceptions with the cause attached.
			String data = mensagem.substring(0,6);
			mensagem = mensagem.substring(6);
			
			int dia = Integer.parseInt(data.substring(0,2));
			int mes = Integer.parseInt(data.substring(2,4));
			int ano = Integer.parseInt(data.substring(4,6));
		
			dados.setPrimeiroVencimento(new Data(dia, mes, ano));
							
			CSIDebug.println(new StringBuffer().append("MicEnviaConsLibercaoVenda (RESPOSTA)::Data vencimento (06 bytes) = ").append(data).toString());
		} catch (ExcecaoAnoInvalido e) {
			throw new Exception("Erro formatndo Data - Ano invalido", e); 
		} catch (ExcecaoDiaInvalido e) {
			throw new Exception("Erro formatndo Data - Dia invalido", e); 
		} catch (ExcecaoMesInvalido e) {
			throw new Exception("Erro formatndo Data - Mes invalido", e);
		} catch (Exception e) {
			CSIDebug.println(new StringBuffer().append("preencheDadosRespostaAutorizador :: Exception :: Data do primeiro vencimento invalida ").append(e).toString());				
		}
		
		String numContrato = mensagem.substring(0,9);
		CSIDebug.println(new StringBuffer().append("MicEnviaConsLibercaoVenda (RESPOSTA)::Numero Contrato (09 bytes) = ").append(numContrato).toString());
		dados.setNumeroContrato(numContrato);
		mensagem = mensagem.substring(9);
		
		// The contract number, padded to 25, also goes to the LogAcompanhamentoMensagem trace,
		// matching the card entry written when the request was built.
		LogTrace.logTrace(".", "LogAcompanhamentoMensagem", new StringBuffer().append("Resposta da Mensagem 001 :: ").append(StringUtil.completeStringCHAR(numContrato,25)).toString());
		
		// Both rates are stored as raw text.
		String taxaJurosMensal = mensagem.substring(0,6);
		CSIDebug.println(new StringBuffer().append("MicEnviaConsLibercaoVenda (RESPOSTA)::Taxa Juros Mensal (06 bytes) = ").append(taxaJurosMensal).toString());
		dados.setTaxaJurosMes(taxaJurosMensal);
		mensagem = mensagem.substring(6);
			
		String taxaJurosAnual = mensagem.substring(0,8);
		CSIDebug.println(new StringBuffer().append("MicEnviaConsLibercaoVenda (RESPOSTA)::Taxa Juros Anual (08 bytes) = ").append(taxaJurosAnual).toString());
		dados.setTaxaJurosAno(taxaJurosAnual);
		mensagem = mensagem.substring(8);

		String valorJuros = mensagem.substring(0, 10);
		CSIDebug.println(new StringBuffer().append("MicEnviaConsLibercaoVenda (RESPOSTA)::Valor Juros Financiados (10 bytes) = ").append(valorJuros).toString());
		mensagem = mensagem.substring(10);

		try {
			String valFormatado = new StringBuffer().append(valorJuros.substring(0, 8)).append(".").append(valorJuros.substring(8)).toString();

			dados.setValJurosFinanciamento(new CSIBigDecimal(valFormatado));	
		} catch (Exception e) {
			dados.setValJurosFinanciamento(new CSIBigDecimal("0"));
		}
		
		String valorTributo = mensagem.substring(0, 10);
		CSIDebug.println(new StringBuffer().append("MicEnviaConsLibercaoVenda (RESPOSTA)::Valor Tributo (10 bytes) = ").append(valorTributo).toString());
		mensagem = mensagem.substring(10);
	
		try {
			String valFormatado = new StringBuffer().append(valorTributo.substring(0, 8)).append(".").append(valorTributo.substring(8)).toString();

			dados.setValTributo(new CSIBigDecimal(valFormatado));	
		} catch (Exception e) {
			dados.setValTributo(new CSIBigDecimal("0"));
		}
		
		String nomeCliente = mensagem.substring(0, 25);
		mensagem = mensagem.substring(25);

		dados.setNomeCliente(nomeCliente);
		CSIDebug.println(new StringBuffer().append("MicEnviaConsLibercaoVenda (RESPOSTA)::Nome Clilente (25 bytes) = ").append(nomeCliente).toString());
		
		String liberacao = mensagem.substring(0, 1);
		CSIDebug.println(new StringBuffer().append("MicEnviaConsLibercaoVenda (RESPOSTA)::Indicador de libera\u00e7\u00e3o (01 bytes) = ").append(liberacao).toString());
		dados.setIndicadorLiberacao(liberacao);
		mensagem = mensagem.substring(1);
		
		// With fewer than 40 characters left the reason is stored as empty and the cursor stays
		// where it is.
		try {
			String motivo = mensagem.substring(0, 40);
			CSIDebug.println(new StringBuffer().append("MicEnviaConsLibercaoVenda (RESPOSTA)::Motivo Impedimento (40 bytes) = ").append(motivo).toString());
			dados.setMotivocancelamento(motivo);
			mensagem = mensagem.substring(40);
		} catch (Exception e) {
			CSIDebug.println("MicEnviaConsLiberacaoVenda::recebeRetornoCOnsulta::N\u00e3o existe impedimento.");
			dados.setMotivocancelamento("");                                    
		}
		
		// Skips 33 characters; cupom keeps everything from here on, the three-digit count
		// included.
		mensagem = mensagem.substring(33); 
		
		String cupom = mensagem; 
		
        // The three digits give how many characters follow before the CET: "005" skips five. A
        // non-numeric count throws NumberFormatException out of this method.
        String modalidadeVenda = mensagem.substring(0,3);
        mensagem = mensagem.substring(3);
        int quantCaracteres = Integer.parseInt(modalidadeVenda); 
		
		mensagem = mensagem.substring(quantCaracteres);
		
	
		CSIDebug.println(new StringBuffer().append("MicEnviaConsLibercaoVenda (RESPOSTA)::Cupom (999 bytes) = ").append(cupom).toString());

		// For event type 0 the right-trimmed remainder is stored as the coupon.
		if (cmos.getTipoEventoSelecionado() == 0) {
			dados.setCupom(StringUtil.rTrim(cupom));
		}
        
        CSIDebug.println(new StringBuffer().append("MicEnviaConsLibercaoVenda (RESPOSTA)::ModalidadeVenda ").append(modalidadeVenda).toString());                   
        
		// For event types 1 and 2 with count "000", the next eight characters are stored as the
		// CET string.
		if (
			(cmos.getTipoEventoSelecionado() == 1 || cmos.getTipoEventoSelecionado() == 2)
			&&
			(modalidadeVenda.equalsIgnoreCase("000"))
			){ 

        	CSIDebug.println(new StringBuffer().append("MicEnviaConsLibercaoVenda (RESPOSTA)::Valor Cet ").append(cupom.substring(3)).toString());

            dados.setValorCet(mensagem.substring(0, 8));
		}

		// The cursor passes eight characters whatever the event type or count.
		mensagem = mensagem.substring(8);
		
		try {
			
			// Ten digits with two implied decimals through movePointLeft(2): "0000050000" is
			// 500.00. When this field is missing or invalid the cursor is not advanced, so the
			// next limit is read from the same position.
			CSIBigDecimal valorLimiteParcelaFacil = new CSIBigDecimal(mensagem.substring(0, 10)).movePointLeft(2);
			CSIDebug.println(new StringBuffer().append("MicEnviaConsLibercaoVenda (RESPOSTA):: Valor Limite Parcela Facil ").append(valorLimiteParcelaFacil).toString());
			
			dados.setValorParcelaFacil(valorLimiteParcelaFacil);
			mensagem = mensagem.substring(10);
		} catch (Exception e) {			
			CSIDebug.println("MicEnviaConsLiberacaoVenda::preencheDadosRespostaAutorizador :: NAO tem na mensagem valor limite parcela facil");
		}
		
		try {
			CSIBigDecimal valorLimiteNovoRotativo = new CSIBigDecimal(mensagem.substring(0, 10)).movePointLeft(2);
			CSIDebug.println(new StringBuffer().append("MicEnviaConsLibercaoVenda (RESPOSTA):: Valor Limite Novo Rotativo ").append(valorLimiteNovoRotativo).toString());
			
			dados.setLimiteCredLiquidoNovoRotativo(valorLimiteNovoRotativo);	
			
			mensagem = mensagem.substring(10);
		} catch (Exception e) {			
			CSIDebug.println("MicEnviaConsLiberacaoVenda::preencheDadosRespostaAutorizador :: NAO tem na mensagem valor limite NOVO ROTATIVO");
		}
	}

	/**
	 * Builds a contract number from the store code, the component number and getSequencialPDVCom3.
	 * The check digit from AlgoritmoValidacaoModulo11 is not appended; it serves to choose between
	 * returning the number and throwing ExcecaoDigitoInvalido when it is -1.
	 */
	private String geraNumeroContrato(Componente componente) throws ExcecaoP2k {
		AlgoritmoValidacaoModulo11 alg11 = new AlgoritmoValidacaoModulo11();
		
		// The store code is parsed as int and padded back to four characters, so "45" and "0045"
		// give the same prefix; a non-numeric code throws NumberFormatException.
		int loja = Integer.parseInt(componente.getConfiguracao().getLoja().getCodigo());
		String numeroLoja = StringUtil.completaString("" + loja, 4, '0', true);
		
		// The component number is zero-padded to three characters and cut to its last two, so
		// "123" contributes "23".
		String numeroComponente = StringUtil.completeStringZERO(componente.getConfiguracao().getNumeroComponente(), 3);
		numeroComponente = numeroComponente.substring(numeroComponente.length() - 2, numeroComponente.length());
		   
		String sequencialNovo = getSequencialPDVCom3(componente);
	
		String valor = numeroLoja + numeroComponente + sequencialNovo;
		
		CSIDebug.println(new StringBuffer().append("MicEnviaConsLiberacaoVenda :: geraNumeroContrato :: numeroContrato :: ").append(valor).toString());
		
		// With a three-character sequence the result has 4 + 2 + 3 = 9 characters, the width of
		// the contract field read from the reply.
		int digito = alg11.criaDigitoVerificador(valor);
		if (digito != -1) {
		  return valor;
		} else {            
		  throw new ExcecaoDigitoInvalido();
		}
	}

	/**
	 * Builds a 15-character certificate number when the store code has four characters: store code
	 * without its first character (3), last two characters of the component number (2), last digit
	 * of the movement year (1), day of year padded to three (3), last four characters of
	 * numeroContrato (4) and "01" (2). Store "0045", component "3", day 32 and numeroContrato
	 * "000123" give "045" + "03" + year digit + "032" + "0123" + "01".
	 */
	private String gerarNumeroCertificado(PDV componente, String numeroContrato) throws Exception {
		
		
		String loja = componente.getConfiguracao().getLoja().getCodigo();
		loja = loja.substring(1);
		String numeroComponente = StringUtil.completaString(componente.getConfiguracao().getNumeroComponente(), 3, '0', true);
		numeroComponente = numeroComponente.substring(numeroComponente.length()-2);
	
		String algarismoAno = ("" + componente.getDataMovimento().getAno());  
		// substring(3) keeps the last digit of a four-digit year.
		String ano = algarismoAno.substring(3);
		
		Calendar calendar = Calendar.getInstance();
		// The day of year comes from the system calendar, not from the movement date used for the
		// year digit.
		int numeroDiasAno = calendar.get(Calendar.DAY_OF_YEAR);
		String numeroDiasCalendaJuliano = StringUtil.completaString(numeroDiasAno + "", 3, '0', true);
		String ultimosDigitoContrato = numeroContrato.substring(numeroContrato.length()-4);
		
		String certificado = loja+""+numeroComponente+""+ano+""+numeroDiasCalendaJuliano+""+ultimosDigitoContrato+""+"01";
		CSIDebug.println(new StringBuffer().append("MicImpComprovantesCrediario :: gerarNumeroCertificado :: Certificado:: ").append(certificado).toString());
		
		return certificado;
	}

	/**
	 * Copies the authorizer results into the pending sale order and saves the order back to the
	 * CMOS. For each receipt item with generic data it sets the value to the installment, moves
	 * the insurance entry keyed by the receipt's key to the contract number, and adds contract,
	 * NSU, date and insurance entries, plus CET, tax and financing entries when their inputs
	 * exist.
	 */
	private void atualizaNumeroContratoPedido(GerenciadorCMOS cmos, DadosClienteCrediario dadosClienteCrediario) throws NumberFormatException, ExcecaoNaoLocal {
		if(cmos.getPedidoVenda() == null){
			return;
		}
		
		PedidoVenda pedidoVenda = (PedidoVenda)cmos.getPedidoVenda();
		
		Vector pagamentosPedido = pedidoVenda.getPagamentos();
		
		// The payment at position quantidadeRecCartaoProprio - 1 is used, so the count is 1-based;
		// a count of 0 makes Vector.get(-1) throw.
		PagamentoPedido pagamentoPedido = (PagamentoPedido)pagamentosPedido.get(cmos.getQuantidadeRecCartaoProprio() - 1);
 
		if(pagamentoPedido != null && pagamentoPedido.getRecebimento() != null){
		
		RecebimentoAPrazo recebimento = (RecebimentoAPrazo)pagamentoPedido.getRecebimento();
		
		if(recebimento != null && recebimento.getRecebimentos() != null){
		
		ConjuntoDadosRecebimento dadosRecebimento = recebimento.getRecebimentos();
		RecebimentoGenerico recebimentoGenerico;
		
		Enumeration itensRecebimentos = dadosRecebimento.elementos();
		
		while (itensRecebimentos.hasMoreElements()) {
		    	recebimentoGenerico = (RecebimentoGenerico)itensRecebimentos.nextElement();	
				
				if(recebimentoGenerico == null || recebimentoGenerico.getDadosGenericos() == null){
					continue;
				}
				
				// A null installment leaves the item value as it was.
				if(dadosClienteCrediario.getValPrestacao() != null){
				recebimentoGenerico.setValor(dadosClienteCrediario.getValPrestacao());
				}
				
				CSIBigDecimal valorCompraProtegida = new CSIBigDecimal("0.00");
								
				// Rebuilds the insurance table with the entry under this receipt's key re-keyed to
				// the contract number and other keys copied as they are. valorCompraProtegida ends
				// holding the insurance of the last key the Hashtable enumeration visits.
				if (cmos.getHashContratosDadosSeguro() != null) {
				
					Hashtable hashSeguroCompraProtegida = cmos.getHashContratosDadosSeguro();

					Hashtable hashNova = new Hashtable();
					
					Enumeration chaves = hashSeguroCompraProtegida.keys();
					
					while (chaves.hasMoreElements()) {
						String chave = (String)chaves.nextElement();
						
						valorCompraProtegida = ((DadosSeguro)hashSeguroCompraProtegida.get(chave)).getValorSeguro();
						
						if (chave.equals(recebimento.getChaveString())) {
							hashNova.put(dadosClienteCrediario.getNumeroContrato(), hashSeguroCompraProtegida.get(chave));
						} else {
							hashNova.put(chave, hashSeguroCompraProtegida.get(chave));
						}
					}
					
					try {
						cmos.setHashContratosDadosSeguro(hashNova);
					} catch (ExcecaoNaoLocal e) {
						CSIDebug.println(e);
					}								
				}
				
				ConjuntoDadosGenericos dadosGenericos = recebimentoGenerico.getDadosGenericos();
				
				String CRED_NUMERO_CONTRATO = "";
				String NSU_AUTORIZADOR = "";
				String DATA_AUTORIZADOR = "";
				String VALOR_SEGURO = "";	
				String CRED_TX_IOC = "";
				String CRED_VALOR_FINANCIAMENTO = "";
				String VALOR_CET = "";
				
				
				// The generic-data keys are parameter values looked up by name; CRED_TX_IOC and
				// CRED_VALOR_FINANCIAMENTO are trimmed, the others used as returned.
				try {
					CRED_NUMERO_CONTRATO = ParametrosGerais.getDescricao("CRED_NUMERO_CONTRATO");
					NSU_AUTORIZADOR = ParametrosGerais.getDescricao("NSU_AUTORIZADOR");
					DATA_AUTORIZADOR = ParametrosGerais.getDescricao("DATA_AUTORIZADOR");
					VALOR_SEGURO = ParametrosGerais.getDescricao("VALOR_SEGURO");		
					CRED_TX_IOC = ParametrosGerais.getDescricao("CRED_TX_IOC").trim();		
					CRED_VALOR_FINANCIAMENTO = ParametrosGerais.getDescricao("CRED_VALOR_FINANCIAMENTO").trim();
					VALOR_CET = ParametrosGerais.getDescricao("CRED_VALOR_CET");
					DadoGenerico dadoGenericoCet;
			

					if(dadosClienteCrediario.getValorCet() != null){
					
					DadoString dadoCet = new DadoString();
					dadoCet.setDescricao(VALOR_CET);
					dadoCet.setValor(dadosClienteCrediario.getValorCet());

					dadoGenericoCet = new DadoGenerico(VALOR_CET, dadosClienteCrediario.getValorCet(), 2, "");
					dadoGenericoCet.setConteudo(dadoCet);
					
					// An existing CET entry is deleted and inserted again, so the new value
					// replaces the old one.
					try {
						dadosGenericos.inclui(dadoGenericoCet);
					} catch (ExcecaoObjetoJaExistente e) {
						dadosGenericos.deleta(dadoGenericoCet.getChave());
						dadosGenericos.inclui(dadoGenericoCet);
					}
				}
					
					DadoString dadoContrato = new DadoString();
					dadoContrato.setDescricao(CRED_NUMERO_CONTRATO);
					dadoContrato.setValor(dadosClienteCrediario.getNumeroContrato());
					
					DadoGenerico dadoGenericoContrato = new DadoGenerico(CRED_NUMERO_CONTRATO, dadosClienteCrediario.getNumeroContrato(), 2, "");
					dadoGenericoContrato.setConteudo(dadoContrato);
					
					DadoString dadoNSUAutorizador = new DadoString();
					dadoNSUAutorizador.setDescricao(NSU_AUTORIZADOR);
					// Defaults when the CMOS holds no NSU or authorizer date: nine and fourteen
					// zeros.
					String nsuAutorizador = "000000000";
					if(cmos.getNsuAutorizadorExterno() != null){
						nsuAutorizador = cmos.getNsuAutorizadorExterno();	
					}
					dadoNSUAutorizador.setValor(nsuAutorizador);
					
					DadoGenerico dadoGenericoNSUAutorizador = new DadoGenerico(NSU_AUTORIZADOR, nsuAutorizador, 2, "");
					dadoGenericoNSUAutorizador.setConteudo(dadoNSUAutorizador);
					
					DadoString dadoDataAutorizador = new DadoString();
					dadoDataAutorizador.setDescricao(DATA_AUTORIZADOR);
					String dataAutorizador = "00000000000000";
					if(cmos.getDataAutorizadorExterno() != null){
					    dataAutorizador = cmos.getDataAutorizadorExterno();	
					}
					dadoDataAutorizador.setValor(dataAutorizador);
					
					DadoGenerico dadoGenericoDataAutorizador = new DadoGenerico(DATA_AUTORIZADOR, dataAutorizador, 2, "");
					dadoGenericoDataAutorizador.setConteudo(dadoDataAutorizador);
					
					DadoCSIBigDecimal dadoValorSeguro = new DadoCSIBigDecimal();
					CSIBigDecimal valorSeguro = CSIBigDecimal.ZERO;
					
					if (cmos.getDadosSeguro() != null && cmos.getDadosSeguro().getValorSeguro() != null) {
						valorSeguro = cmos.getDadosSeguro().getValorSeguro();
					}
					
					dadoValorSeguro.setValor(valorSeguro);
					
					DadoGenerico dadoGenericoValorSeguro = new DadoGenerico(VALOR_SEGURO, valorSeguro.toString(), 1, "");
					dadoGenericoValorSeguro.setConteudo(dadoValorSeguro);					
					
					
					// When getEmCompraProtegida() is true, the tax and the financing charges are
					// stored too, each replacing an existing entry with the same key.
					if (cmos.getEmCompraProtegida()) {
						
						DadoCSIBigDecimal dadoValorIOC = new DadoCSIBigDecimal();
						CSIBigDecimal valorIOC = CSIBigDecimal.ZERO;
						
						if (dadosClienteCrediario.getValTributo() != null) {
							valorIOC = dadosClienteCrediario.getValTributo();
							
							dadoValorIOC.setValor(valorIOC);
							
							DadoString dadoIOC = new DadoString();
							dadoIOC.setDescricao(CRED_TX_IOC);
							dadoIOC.setValor(valorIOC.toString());
							
							DadoGenerico dadoGenericoIOC = null;
																				
							dadoGenericoIOC = new DadoGenerico(CRED_TX_IOC, valorIOC.toString(), 2, "");
							
							dadoGenericoIOC.setConteudo(dadoValorIOC);
							
							if (dadosGenericos.consulta(dadoGenericoIOC.getChave())) {
								dadosGenericos.deleta(dadoGenericoIOC.getChave());
							}
							
							dadosGenericos.inclui(dadoGenericoIOC);					
						}
						
						CSIBigDecimal valorEncargos = CSIBigDecimal.ZERO;
					
						if (dadosClienteCrediario.getValPrestacao() != null) {
							// Charges = installment x getPlanoUtilizado() - (net value +
							// insurance) - tax. With installment 110.00, plan 10, net 1000.00,
							// insurance 30.00 and tax 5.00: 1100.00 - 1030.00 - 5.00 = 65.00.
							valorEncargos = (dadosClienteCrediario.getValPrestacao().multiply(new CSIBigDecimal("" + recebimento.getPlanoUtilizado())))
							.subtract(recebimento.getValorLiquido().add(valorCompraProtegida)).subtract(valorIOC);
							
							DadoCSIBigDecimal dadoValorFinanciamento = new DadoCSIBigDecimal(); 
							
							DadoGenerico dadoGenericoFinanciamento = new DadoGenerico(CRED_VALOR_FINANCIAMENTO, valorEncargos.toString(), 1, "");
							
							dadoGenericoFinanciamento.setConteudo(dadoValorFinanciamento);
							
							if (dadosGenericos.consulta(dadoGenericoFinanciamento.getChave())) {
								dadosGenericos.deleta(dadoGenericoFinanciamento.getChave());
							}
							
							dadosGenericos.inclui(dadoGenericoFinanciamento);
						}
					}
					
				
				// These four inserts run in order after the optional ones; if one already exists,
				// ExcecaoObjetoJaExistente is logged and the inserts after it are skipped for this
				// item.
				dadosGenericos.inclui(dadoGenericoContrato);
				dadosGenericos.inclui(dadoGenericoNSUAutorizador);
				dadosGenericos.inclui(dadoGenericoDataAutorizador);
				dadosGenericos.inclui(dadoGenericoValorSeguro);
				
				} catch (ExcecaoObjetoJaExistente e) {
					CSIDebug.println(e);					
				} catch (ExcecaoObjetoInexistente e) {
					CSIDebug.println(e);					
				}	
		}
		}
		}
		
		// Saves the modified order back to the CMOS under its own key.
		try {
			cmos.setPedidoVenda(pedidoVenda, pedidoVenda.getChaveString());
		} catch (ExcecaoNaoLocal e) {
			CSIDebug.println(e);
		}
	}

	/**
	 * Same update as atualizaNumeroContratoPedido applied to the list order: the receipt is taken
	 * straight from the order's receipts vector, and the order is written back with
	 * setPedidoListaCasamento when it has a receipts object.
	 */
	private void atualizaNumeroContratoPedidoLc(GerenciadorCMOS cmos, DadosClienteCrediario dadosClienteCrediario) throws NumberFormatException, ExcecaoNaoLocal {
		if(cmos.getPedidoListaCasamento() == null){
			return;
		}
		
		PedidoListaCasamentoExtensivel pedidoLc = (PedidoListaCasamentoExtensivel)cmos.getPedidoListaCasamento();
		
		if (pedidoLc.getRecebimentosPedidoLC() != null) {
		
			Vector pagamentosPedido = pedidoLc.getRecebimentosPedidoLC().getValor();
			
			// Position is 1-based as in the sale-order version, and the element is cast directly
			// to RecebimentoAPrazo.
			RecebimentoAPrazo recebimento = (RecebimentoAPrazo)pagamentosPedido.get(cmos.getQuantidadeRecCartaoProprio() - 1);
	
			if(recebimento != null && recebimento.getRecebimentos() != null){
			
			ConjuntoDadosRecebimento dadosRecebimento = recebimento.getRecebimentos();
			RecebimentoGenerico recebimentoGenerico;
			
			Enumeration itensRecebimentos = dadosRecebimento.elementos();
			
			while (itensRecebimentos.hasMoreElements()) {
			    	recebimentoGenerico = (RecebimentoGenerico)itensRecebimentos.nextElement();	
					
					if(recebimentoGenerico == null || recebimentoGenerico.getDadosGenericos() == null){
						continue;
					}
					
					if(dadosClienteCrediario.getValPrestacao() != null){
					recebimentoGenerico.setValor(dadosClienteCrediario.getValPrestacao());
					}
					
					CSIBigDecimal valorCompraProtegida = new CSIBigDecimal("0.00");
									
					// Insurance re-keying, generic-data entries and the charge calculation follow
					// the sale-order version step by step.
					if (cmos.getHashContratosDadosSeguro() != null) {
					
						Hashtable hashSeguroCompraProtegida = cmos.getHashContratosDadosSeguro();
	
						Hashtable hashNova = new Hashtable();
						
						Enumeration chaves = hashSeguroCompraProtegida.keys();
						
						while (chaves.hasMoreElements()) {
							String chave = (String)chaves.nextElement();
							
							valorCompraProtegida = ((DadosSeguro)hashSeguroCompraProtegida.get(chave)).getValorSeguro();
							
							if (chave.equals(recebimento.getChaveString())) {
								hashNova.put(dadosClienteCrediario.getNumeroContrato(), hashSeguroCompraProtegida.get(chave));
							} else {
								hashNova.put(chave, hashSeguroCompraProtegida.get(chave));
							}
						}
						
						try {
							cmos.setHashContratosDadosSeguro(hashNova);
						} catch (ExcecaoNaoLocal e) {
							CSIDebug.println(e);
						}								
					}
					
					ConjuntoDadosGenericos dadosGenericos = recebimentoGenerico.getDadosGenericos();
					
					String CRED_NUMERO_CONTRATO = "";
					String NSU_AUTORIZADOR = "";
					String DATA_AUTORIZADOR = "";
					String VALOR_SEGURO = "";	
					String CRED_TX_IOC = "";
					String CRED_VALOR_FINANCIAMENTO = "";
					String VALOR_CET = "";			
					
					try {
						CRED_NUMERO_CONTRATO = ParametrosGerais.getDescricao("CRED_NUMERO_CONTRATO");
						NSU_AUTORIZADOR = ParametrosGerais.getDescricao("NSU_AUTORIZADOR");
						DATA_AUTORIZADOR = ParametrosGerais.getDescricao("DATA_AUTORIZADOR");
						VALOR_SEGURO = ParametrosGerais.getDescricao("VALOR_SEGURO");		
						CRED_TX_IOC = ParametrosGerais.getDescricao("CRED_TX_IOC").trim();		
						CRED_VALOR_FINANCIAMENTO = ParametrosGerais.getDescricao("CRED_VALOR_FINANCIAMENTO").trim();
						VALOR_CET = ParametrosGerais.getDescricao("CRED_VALOR_CET");
						DadoGenerico dadoGenericoCet;
				

					// A CET entry already present is replaced by deleting and inserting again.
					if(dadosClienteCrediario.getValorCet() != null){
						
						DadoString dadoCet = new DadoString();
						dadoCet.setDescricao(VALOR_CET);
						dadoCet.setValor(dadosClienteCrediario.getValorCet());
	
						dadoGenericoCet = new DadoGenerico(VALOR_CET, dadosClienteCrediario.getValorCet(), 2, "");
						dadoGenericoCet.setConteudo(dadoCet);
						
						try {
							dadosGenericos.inclui(dadoGenericoCet);
						} catch (ExcecaoObjetoJaExistente e) {
							dadosGenericos.deleta(dadoGenericoCet.getChave());
							dadosGenericos.inclui(dadoGenericoCet);
						}
					}

						DadoString dadoContrato = new DadoString();
						dadoContrato.setDescricao(CRED_NUMERO_CONTRATO);
						dadoContrato.setValor(dadosClienteCrediario.getNumeroContrato());
						
						DadoGenerico dadoGenericoContrato = new DadoGenerico(CRED_NUMERO_CONTRATO, dadosClienteCrediario.getNumeroContrato(), 2, "");
						dadoGenericoContrato.setConteudo(dadoContrato);
						
						DadoString dadoNSUAutorizador = new DadoString();
						dadoNSUAutorizador.setDescricao(NSU_AUTORIZADOR);
						String nsuAutorizador = "000000000";
						if(cmos.getNsuAutorizadorExterno() != null){
							nsuAutorizador = cmos.getNsuAutorizadorExterno();	
						}
						dadoNSUAutorizador.setValor(nsuAutorizador);
						
						DadoGenerico dadoGenericoNSUAutorizador = new DadoGenerico(NSU_AUTORIZADOR, nsuAutorizador, 2, "");
						dadoGenericoNSUAutorizador.setConteudo(dadoNSUAutorizador);
						
						DadoString dadoDataAutorizador = new DadoString();
						dadoDataAutorizador.setDescricao(DATA_AUTORIZADOR);
						String dataAutorizador = "00000000000000";
						if(cmos.getDataAutorizadorExterno() != null){
							dataAutorizador = cmos.getDataAutorizadorExterno();	
						}
						dadoDataAutorizador.setValor(dataAutorizador);
						
						DadoGenerico dadoGenericoDataAutorizador = new DadoGenerico(DATA_AUTORIZADOR, dataAutorizador, 2, "");
						dadoGenericoDataAutorizador.setConteudo(dadoDataAutorizador);
						
						DadoCSIBigDecimal dadoValorSeguro = new DadoCSIBigDecimal();
						CSIBigDecimal valorSeguro = CSIBigDecimal.ZERO;
						
						if (cmos.getDadosSeguro() != null && cmos.getDadosSeguro().getValorSeguro() != null) {
							valorSeguro = cmos.getDadosSeguro().getValorSeguro();
						}
						
						dadoValorSeguro.setValor(valorSeguro);
						
						DadoGenerico dadoGenericoValorSeguro = new DadoGenerico(VALOR_SEGURO, valorSeguro.toString(), 1, "");
						dadoGenericoValorSeguro.setConteudo(dadoValorSeguro);					
						
						
						if (cmos.getEmCompraProtegida()) {
							
							DadoCSIBigDecimal dadoValorIOC = new DadoCSIBigDecimal();
							CSIBigDecimal valorIOC = CSIBigDecimal.ZERO;
							
							if (dadosClienteCrediario.getValTributo() != null) {
								valorIOC = dadosClienteCrediario.getValTributo();
								
								dadoValorIOC.setValor(valorIOC);
								
								DadoString dadoIOC = new DadoString();
								dadoIOC.setDescricao(CRED_TX_IOC);
								dadoIOC.setValor(valorIOC.toString());
								
								DadoGenerico dadoGenericoIOC = null;
																					
								dadoGenericoIOC = new DadoGenerico(CRED_TX_IOC, valorIOC.toString(), 2, "");
								
								dadoGenericoIOC.setConteudo(dadoValorIOC);
								
								if (dadosGenericos.consulta(dadoGenericoIOC.getChave())) {
									dadosGenericos.deleta(dadoGenericoIOC.getChave());
								}
								
								dadosGenericos.inclui(dadoGenericoIOC);					
							}
							
							CSIBigDecimal valorEncargos = CSIBigDecimal.ZERO;
						
							if (dadosClienteCrediario.getValPrestacao() != null) {
								valorEncargos = (dadosClienteCrediario.getValPrestacao().multiply(new CSIBigDecimal("" + recebimento.getPlanoUtilizado())))
								.subtract(recebimento.getValorLiquido().add(valorCompraProtegida)).subtract(valorIOC);
								
								DadoCSIBigDecimal dadoValorFinanciamento = new DadoCSIBigDecimal(); 
								
								DadoGenerico dadoGenericoFinanciamento = new DadoGenerico(CRED_VALOR_FINANCIAMENTO, valorEncargos.toString(), 1, "");
								
								dadoGenericoFinanciamento.setConteudo(dadoValorFinanciamento);
								
								if (dadosGenericos.consulta(dadoGenericoFinanciamento.getChave())) {
									dadosGenericos.deleta(dadoGenericoFinanciamento.getChave());
								}
								
								dadosGenericos.inclui(dadoGenericoFinanciamento);
							}
						}
						
					
					dadosGenericos.inclui(dadoGenericoContrato);
					dadosGenericos.inclui(dadoGenericoNSUAutorizador);
					dadosGenericos.inclui(dadoGenericoDataAutorizador);
					dadosGenericos.inclui(dadoGenericoValorSeguro);
					
					} catch (ExcecaoObjetoJaExistente e) {
						CSIDebug.println(e);					
					} catch (ExcecaoObjetoInexistente e) {
						CSIDebug.println(e);					
					}	
			}
			}

		
			// The list order is written back even when no receipt item was changed.
			try {
				cmos.setPedidoListaCasamento(pedidoLc);
			} catch (ExcecaoNaoLocal e) {
				CSIDebug.println(e);
			}
		}
	}

	/**
	 * Finds the monthly rate i at which the present value of numParcelas equal payments of
	 * valorParcela equals valorFinanciado, annualizes it as (1+i)^12 - 1 and returns it as a
	 * percentage with two decimals. Zero financed or installment amounts, zero installments, a
	 * zero derivative or no convergence throw ExcecaoValorInvalido.
	 */
	private static CSIBigDecimal calculaTaxaCET(CSIBigDecimal valorFinanciado, CSIBigDecimal valorParcela, CSIBigDecimal taxaJuros, int numParcelas) throws ExcecaoValorInvalido {
	
		double taxaCET = 0;
		
		// The monthly rate arrives as a percentage and seeds the iteration as a fraction: 2.99
		// becomes 0.0299.
		taxaJuros = taxaJuros.movePointLeft(2);
		
		double txJuros = taxaJuros.doubleValue();
		double vlParcela = valorParcela.doubleValue();

		if (valorFinanciado == null || valorFinanciado.equals(CSIBigDecimal.getZero()) ||
		        valorParcela == null || valorParcela.equals(CSIBigDecimal.getZero()) ||
		        numParcelas == 0) {

			CSIDebug.println("Valor invalido 1::");
			
			throw new ExcecaoValorInvalido();
		}
		
		double wl_ind_cetn = 0;
		int wl_qtd_exec = 0;
		double wl_vlr_vpl;
		double wl_vlr_vpld;
		double wl_vl_part1;
		double wl_vl_part2;
		double wl_ind_cet = txJuros;
		double wl_dif_ind;

		// Newton-Raphson sobre o valor presente das parcelas para obter a taxa mensal (no maximo 20 iteracoes)
		do {
			wl_vlr_vpl = 0;
			wl_vlr_vpld = 0;

			if (wl_qtd_exec > 0) {
			    wl_ind_cet = wl_ind_cetn;
			}
			
			wl_qtd_exec++;
	
			// For n = 0..N-1 the payment is discounted by (1+i)^(n+1): the sum accumulates
			// P/(1+i)^(n+1) and the derivative -P(n+1)/(1+i)^(n+2).
			for (int n = 0; n <= numParcelas - 1; n++) {

				wl_vl_part1 = Math.pow(wl_ind_cet + 1, n + 1);
				wl_vl_part2 = Math.pow(wl_ind_cet + 1, n + 2);
				
				if ((wl_vl_part1 == 0)||(wl_vl_part2 == 0)) {
					CSIDebug.println("Valor invalido 2");
					throw new ExcecaoValorInvalido();
				}

				wl_vlr_vpl = wl_vlr_vpl + (vlParcela / wl_vl_part1);
				wl_vlr_vpld = wl_vlr_vpld - (vlParcela * (n + 1) / wl_vl_part2);
			}
	
			if (wl_vlr_vpld == 0) {
			    CSIDebug.println("Valor invalido 3");
			    throw new ExcecaoValorInvalido();
			}

			// Newton step: f(i) = sum - financed value and i_next = i - f(i)/f'(i). The loop stops
			// when the step falls below 0.0000001 or after the 21st pass.
			wl_vlr_vpl = wl_vlr_vpl - (valorFinanciado.doubleValue());
			wl_ind_cetn = wl_ind_cet - (wl_vlr_vpl / wl_vlr_vpld);
			wl_dif_ind = Math.abs(wl_ind_cetn - wl_ind_cet);

		} while (wl_dif_ind >= 0.0000001 && wl_qtd_exec <= 20);

		// Reaching the 21st pass throws even if that pass converged, so a result needs convergence
		// within 20 passes.
		if (wl_qtd_exec > 20) {
 			CSIDebug.println("Valor invalido 4");
			throw new ExcecaoValorInvalido();
		}

		// Annualizes the monthly rate: i = 0.02 gives 1.02^12 - 1, about 0.26824, which
		// setScale(4, 4) and movePointRight(2) turn into 26.82.
		taxaCET = Math.pow((wl_ind_cetn + 1), 12) - 1;
		
		CSIBigDecimal retorno = new CSIBigDecimal(Double.toString(taxaCET));
		
		retorno = retorno.setScale(4, 4);
		retorno = retorno.movePointRight(2);
		
		return retorno;
	}

	/**
	 * Returns the smallest installment the plan would charge on valorPlano - valEntrada, or null
	 * when the plan is not a PlanoNumeroParcelasFixas. Due dates come from calculaDatas, and
	 * extensible plans also pass their getEntradaIgualParcelas() flag. Invalid-amount and
	 * invalid-date errors are logged and leave the empty ConjuntoParcela created above.
	 */
	public CSIBigDecimal buscaValorParcelaOffLine(PlanoPagamento plano, Componente componente, CSIBigDecimal valorPlano, CSIBigDecimal valEntrada) {
	
		CSIBigDecimal retornoValor = null;
		
		if (plano != null && plano instanceof PlanoNumeroParcelasFixas) {
			PlanoNumeroParcelasFixas planoNumeroParcelasFixas = (PlanoNumeroParcelasFixas) plano;	
			
			ConjuntoParcela parcelas = new ConjuntoParcela();
			
			Vector vetor = calculaDatas(componente, planoNumeroParcelasFixas);
			
			boolean ehParcelasFixas = false;
			
			if (planoNumeroParcelasFixas instanceof PlanoNumeroParcelasFixasExtensivel){
				ehParcelasFixas = ((PlanoNumeroParcelasFixasExtensivel)planoNumeroParcelasFixas).getEntradaIgualParcelas();					
			}					
			
			try {
				if (planoNumeroParcelasFixas instanceof PlanoNumeroParcelasFixasExtensivel){

					parcelas = ((PlanoNumeroParcelasFixasExtensivel)planoNumeroParcelasFixas).calculaParcelas(vetor
																											,valorPlano.subtract(valEntrada)
																											,componente.getDataMovimento()
																											,componente.getConfiguracao().getParametroInternacionalizacao()
																											,ehParcelasFixas);
				} else {

					parcelas = planoNumeroParcelasFixas.calculaParcelas(vetor
																			,valorPlano.subtract(valEntrada)
																			,componente.getDataMovimento()
																			,componente.getConfiguracao().getParametroInternacionalizacao());				
				}
			} catch (ExcecaoCSIBigDecimalInvalido e1) {
				CSIDebug.println(new StringBuffer().append(" :: buscaPlanoEventoCalculado:: ExcecaoCSIBigDecimalInvalido ").append(e1).toString());
			} catch (ExcecaoDataInvalida e1) {
				CSIDebug.println(new StringBuffer().append(" :: buscaPlanoEventoCalculado:: ExcecaoDataInvalida").append(e1).toString());
			}

			// The first installment seeds the minimum and the scan keeps the smaller value:
			// installments 100.05, 99.95 and 99.95 give 99.95.
			Parcela primeiraParcela = (Parcela)parcelas.elementos().nextElement();
			
			CSIBigDecimal menorValParcela = CSIBigDecimal.getZero();
			
			if (primeiraParcela != null) {
				menorValParcela = primeiraParcela.getValor();
			}
			
			Enumeration enumer = parcelas.elementos();
			
			while (enumer.hasMoreElements()) {
				Parcela parcela = (Parcela)enumer.nextElement();
				
				if (menorValParcela.greater(parcela.getValor())) {
					menorValParcela = parcela.getValor();
				}
				
			}
			
			retornoValor = menorValParcela;
		}
		
		return retornoValor;
	}

	/**
	 * Returns one due date per installment, in the order the plan enumerates its installments.
	 * Dates are computed over a copy sorted by installment number, because plans without a fixed
	 * due date compute later installments from the first installment's date. The sorted results
	 * are picked back by installment number, so numbers must run 0..tamanho-1: enumeration order
	 * 2, 0, 1 with sorted dates d0, d1, d2 gives d2, d0, d1.
	 */
	private Vector calculaDatas(Componente componente, PlanoNumeroParcelasFixas pFixo) {
		
	      
	  Data dPrimeiraParcela = componente.getDataMovimento();
	  Vector vetor = new Vector();
	  
	  Enumeration parcelas = pFixo.buscaParcelas();
	  int tamanho = pFixo.getParcelas().tamanho();
	  Object[] arrayParcelas = Procedimentos.toArray(parcelas, tamanho); 

	  Arrays.sort(arrayParcelas, new Comparador2());	  
	  
	  Enumeration parcelasAux = pFixo.buscaParcelas();
	  int[] posicoesParcelas = new int[tamanho];
	  int j = 0;
	  while (parcelasAux.hasMoreElements()) {
		  Parcela p = (Parcela)parcelasAux.nextElement();
		  posicoesParcelas[j++] = p.getNumero();
	  }
	  
	  
	  
	  
	  for (int i=0; i<arrayParcelas.length; i++) {
		Parcela parcela = (Parcela)arrayParcelas[i];
		Data dCalculada = pFixo.calculaData(parcela, componente.getDataMovimento());	  
		Data dEscolhida = null;	
		// A fixed-due-date plan computes each date from the movement date; otherwise the first
		// installment is computed from the movement date and becomes the base for the rest.
		if (pFixo.getDataVencimentoFixo()) {
		    dEscolhida = dCalculada;
		} else {
			dCalculada = pFixo.calculaData(parcela, dPrimeiraParcela);
			dEscolhida = dCalculada;
			if (i==0) {
				dPrimeiraParcela = dEscolhida; 
			}
		}
		vetor.addElement(dEscolhida);
	  }
	  // Reorders the ascending dates to the enumeration order recorded in posicoesParcelas.
	  if (vetor.size()>0) {
	  	Vector vetorAux = new Vector();
	  	for (int k=0; k<tamanho; k++) {
			vetorAux.add(k, vetor.get(posicoesParcelas[k]));
		}
	  	vetor = vetorAux;
	  }
	  
	  return vetor;
	}  

	/**
	 * Orders installments by ascending getNumero() for the Arrays.sort in calculaDatas.
	 */
	class Comparador2 implements Comparator  {
		public int compare(Object parcela1, Object parcela2) {
			int v1 = ((Parcela) parcela1).getNumero();
			int v2 = ((Parcela) parcela2).getNumero();
		   
			if (v1 < v2) {
				return -1;   
			} else if (v1 == v2) {
				return 0;
			} else {
				return 1;
			} 
		} 
	   public boolean equals(Parcela parcela2) {
		   return equals(parcela2);
	   }
	} 

	/**
	 * Resets the payment choices kept in the CMOS: down payment to zero, no plan and no insurance.
	 * An ExcecaoNaoLocal from a setter stops the remaining resets and is ignored.
	 */
	private void limpaCamposCMOS(GerenciadorCMOS cmos) {
		try {
			cmos.setEntradaAcumulada(CSIBigDecimal.ZERO);
			cmos.setPlanoPagamento(null);
			cmos.setDadosSeguro(null);
	
		} catch (ExcecaoNaoLocal enl) {				
		}
	}

	/**
	 * For the campaign list under key "11", subtracts the CMOS first-purchase invoice discount
	 * from each campaign's discount and stores the campaigns back in a new list. It proceeds when
	 * getEventoRecebimentoRotativo() is not null, sets the map on the CMOS again when at least one
	 * campaign changed, and logs any exception.
	 */
	private void removeCampanhaTipo11Cmos(GerenciadorCMOS cmos) {
		try{
			boolean foiAlterado = false;
			
			Enumeration enumeration = null;
			if(cmos.getEventoRecebimentoRotativo() != null){
				enumeration = cmos.getEventoRecebimentoRotativo().getFormasAutorizadora().elementos();
			}
			
			if(enumeration != null){
				HashMap mapaCampanhasOnda5 = cmos.getMapaCampanhasOnda5();
				CampanhaAcionada campanhaAcionada;
				
				CSIBigDecimal valor  = cmos.getValorDescontoFaturaPrimeiraCompra();
				
				if (mapaCampanhasOnda5 != null && !mapaCampanhasOnda5.isEmpty()) {
				    Iterator iteratorCampanhas = mapaCampanhasOnda5.keySet().iterator();
				    String chaveCampanha;
				    while (iteratorCampanhas.hasNext()) {
				        chaveCampanha = (String) iteratorCampanhas.next();
				        if (TIPO_PRIMEIRA_COMPRA_BANDEIRADO.equals(chaveCampanha)) {
				        	List listaCampanhas = (List)mapaCampanhasOnda5.get(TIPO_PRIMEIRA_COMPRA_BANDEIRADO);
							
							Iterator iterator = listaCampanhas.iterator();
							
							campanhaAcionada = null;
							ArrayList colecaoCampanhasAcionadas = new ArrayList();
							while(iterator.hasNext()){
								campanhaAcionada = (CampanhaAcionada)iterator.next();
								// A campaign discount of 30.00 with a first-purchase discount of
								// 10.00 becomes 20.00.
								campanhaAcionada.setDescontoValor(campanhaAcionada.getDescontoValor().subtract(valor));
								
								colecaoCampanhasAcionadas.remove(campanhaAcionada);
								colecaoCampanhasAcionadas.add(campanhaAcionada);
								foiAlterado = true;
							}
							
							if(foiAlterado){
							    mapaCampanhasOnda5.put(TIPO_PRIMEIRA_COMPRA_BANDEIRADO, colecaoCampanhasAcionadas);
							    cmos.setMapaCampanhasOnda5(mapaCampanhasOnda5);
							}else{
								CSIDebug.println("MicVoltaCampanhaTipo11 :: processa :: NAO POSSUI CAMPANHA TIPO 11");
							}
				        }
				    }
				}
			} else {
				CSIDebug.println("MicVoltaCampanhaTipo11 :: processa :: NAO POSSUI CAMPANHA TIPO 11");
			}
		}catch(Exception e){
			CSIDebug.println(e);
		}
	}

	 /**
	  * True when getRecebimentosCartaoProprio finds at least one matching receipt.
	  */
	 private boolean temRecebimentoCartaoProprio(GerenciadorCMOS cmos){
	 	
		CSIDebug.println("MicEnviaConsLiberacaoVenda :: temRecebimentoCartaoProprio :: IN\u00cdCIO");

		boolean retorno = false;
		
	 	Vector recebimentosCartaoProprio = getRecebimentosCartaoProprio(cmos);
	 
		if (recebimentosCartaoProprio.size() > 0){
	 		retorno = true;
	 	}
		
		CSIDebug.println(new StringBuffer()
			.append("MicEnviaConsLiberacaoVenda :: temRecebimentoCartaoProprio ? " )
			.append(retorno).toString());
		
		CSIDebug.println("MicEnviaConsLiberacaoVenda :: temRecebimentoCartaoProprio :: FIM");
			
		return retorno;
	}

	 /**
	  * Collects the CMOS receipts that are RecebimentoAPrazo with an integer form key equal to
	  * parameter FORMA_RECEBIMENTO_CARTAO_PROPRIO. A missing or non-numeric parameter is logged
	  * and compared as 0.
	  */
	 private Vector getRecebimentosCartaoProprio(GerenciadorCMOS cmos){
		CSIDebug.println("MicEnviaConsLiberacaoVenda :: getRecebimentosCartaoProprio :: IN\u00cdCIO");
		
	 	Vector retorno = new Vector();
	 	
	 	int quantidadeRecebimentos = cmos.getNumRecebimento();
	 	Recebimento recebimento;
	 	int codFormaRecebimento;
	 	
	 	String formaCartaoProprio = "";
	 	try{
		 	formaCartaoProprio = ParametrosGerais.getDescricao("FORMA_RECEBIMENTO_CARTAO_PROPRIO");
	 	}catch (Exception e) {
			CSIDebug.println(e);
		}
	 	
	 	int formaRecCartoProprio = 0;
	 	try{
	 		formaRecCartoProprio = Integer.parseInt(formaCartaoProprio);
	 	}catch (Exception e) {
	 		CSIDebug.println(e);
		}
	 	
	 	Chave chave;
	 	// CMOS receipts are addressed from 1 to getNumRecebimento(), not from 0.
	 	for (int i = 1; i <= quantidadeRecebimentos; i++){
 			recebimento = cmos.getRecebimento(i);
 			
 			if (recebimento instanceof RecebimentoAPrazo){
 				chave = ((RecebimentoAPrazo)recebimento).getFormaRecebimentoAssociada();
 				
 				if (chave instanceof ChaveInteira){
 					codFormaRecebimento = ((ChaveInteira)chave).getValor();
 					
 					if (codFormaRecebimento == formaRecCartoProprio){
 						CSIDebug.println(new StringBuffer()
						.append("MicEnviaConsLiberacaoVenda :: getRecebimentosCartaoProprio :: recebimento.getValorBruto() = " )
						.append(recebimento.getValorBruto()).toString());

 						
 						retorno.add(recebimento);
 					}
 				}
 			}
 		}
	 	
		CSIDebug.println("MicEnviaConsLiberacaoVenda :: getRecebimentosCartaoProprio :: FIM");
	 	
	 	return retorno;
	 }

	/**
	 * Appends the longer request body to resposta as fixed-width fields. Values come from the
	 * pending sale order or a list order with receipts when present, otherwise from the CMOS sale,
	 * and reading the order can change the CMOS event type. With each value at its width, no
	 * product groups and no guarantee tickets the body has 341 characters; the offline variant
	 * adds a 10-character installment and a 6-character due date after the series.
	 */
	public void montaMensagem001(Componente componente, GerenciadorCMOS cmos, StringBuffer resposta, boolean ehOperacaoOff) { 
		String codOpFinPedido = "000";
		String dataVencimentoPedido = "000000";
		String eventoRotativoPedido = "";
		String planoPedido = "000";
		String codVendedorPedido = "0000";
		CSIBigDecimal valorVendaPedido = CSIBigDecimal.ZERO;
		CSIBigDecimal valorEntradaPedido = CSIBigDecimal.ZERO;
		CSIBigDecimal valorSeguroCompraProtegida = CSIBigDecimal.ZERO;
		String solicitaCartao = "";

		
		DadosClienteCrediario dados = cmos.getDadosClienteCrediario();
		
		
		// The insurance amount is taken when getEmCompraProtegida() is true; it is added to the
		// sale value and sent as the insurance value.
		if (cmos.getEmCompraProtegida() && cmos.getDadosSeguro() != null && 
				cmos.getDadosSeguro().getValorSeguro() != null) {
			valorSeguroCompraProtegida = cmos.getDadosSeguro().getValorSeguro();
		}
		
		if (cmos.getPedidoVenda() != null){
			
			PedidoExtensivel pedidoVenda = (PedidoExtensivel)cmos.getPedidoVenda();
			
			ConjuntoItemPedido itensPedido = pedidoVenda.getItens();
			
			Enumeration elementosItens = itensPedido.elementos();
			
			if (elementosItens.hasMoreElements()){
				ItemPedido item = (ItemPedido)elementosItens.nextElement();
				
				// The vendor is the first item's; an order without items keeps "0000".
				codVendedorPedido = item.getVendedor().getValor();
			}
			
			if (pedidoVenda != null && pedidoVenda.getPagamentos() != null){
				Vector pagamentosPedido = pedidoVenda.getPagamentos();
				
				// The payment at position quantidadeRecCartaoProprio - 1 (1-based) supplies the
				// down payment and the sale value.
				PagamentoPedido pagamentoPedido = (PagamentoPedido)pagamentosPedido.get(cmos.getQuantidadeRecCartaoProprio() - 1);
				
				if ((pagamentoPedido != null) && (pagamentoPedido.getRecebimento() != null) && (pagamentoPedido.getRecebimento() instanceof RecebimentoAPrazo)) {
					RecebimentoAPrazo recebimento = (RecebimentoAPrazo)pagamentoPedido.getRecebimento();
					
					if (recebimento.getEntrada() != null && recebimento.getEntrada().getValorBruto() != null) {
						valorEntradaPedido = recebimento.getEntrada().getValorBruto();
					}
					
					// In the sale-order branch the sale value is gross value plus down payment;
					// the list-order branch sends the gross value alone.
					valorVendaPedido = (recebimento.getValorBruto()).add(valorEntradaPedido);

					if (recebimento.getRecebimentos() != null){
						ConjuntoDadosRecebimento dadosRecebimento = recebimento.getRecebimentos();
						Enumeration itensRecebimentos = dadosRecebimento.elementos();
						
						String CRED_TIPO_PLANO = "";
						String CRED_QUTDE_PARCELAS = "";
						String CRED_SOLICITA_CARTAO = "";
						
						try {
							CRED_TIPO_PLANO = ParametrosGerais.getDescricao("CRED_TIPO_PLANO").trim();
							CRED_QUTDE_PARCELAS = ParametrosGerais.getDescricao("CRED_QUTDE_PARCELAS").trim();
							CRED_SOLICITA_CARTAO = ParametrosGerais.getDescricao("CRED_SOLICITA_CARTAO").trim();
						} catch (Exception e) {
						}

						if (itensRecebimentos.hasMoreElements()){
							RecebimentoGenerico recebimentoGenerico = (RecebimentoGenerico)itensRecebimentos.nextElement();
							
							if (recebimentoGenerico != null && recebimentoGenerico.getDadosGenericos() != null){
								ConjuntoDadosGenericos dadosGenericos = recebimentoGenerico.getDadosGenericos();
								
								// Lookups stop at the first missing entry: values read before it
								// are kept and the later ones stay at their defaults. The
								// installment count is stored as an int and turned into text.
								try{
									DadoGenerico dadoCodOper = dadosGenericos.busca(new ChaveString("codoper"));
									codOpFinPedido = ((DadoString) dadoCodOper.getConteudo()).getValor();
									DadoGenerico dadoPlanoPedido = dadosGenericos.busca(new ChaveString(CRED_QUTDE_PARCELAS));
									planoPedido = (new StringBuffer().append("").append(((DadoInt)dadoPlanoPedido.getConteudo()).getValor()).toString());
									DadoGenerico dadoVencimento = dadosGenericos.busca(new ChaveString("vencimento"));
									dataVencimentoPedido = ((DadoString)dadoVencimento.getConteudo()).getValor();
									// Keeps the first four characters and everything from the
									// seventh on, so an eight-character value loses its fifth and
									// sixth characters.
									dataVencimentoPedido = (new StringBuffer().append(dataVencimentoPedido.substring(0,4)).append(dataVencimentoPedido.substring(6))).toString();
									
									DadoGenerico dadoTipoEvento = dadosGenericos.busca(new ChaveString(CRED_TIPO_PLANO));
									eventoRotativoPedido = ((DadoString)dadoTipoEvento.getConteudo()).getValor();
									// Plan type "1" switches the CMOS event type to 0 and "3" to
									// 2, which later selects the sale type sent; other values
									// leave it unchanged.
									if (eventoRotativoPedido != null && eventoRotativoPedido.equals("1")){
										try {
											cmos.setTipoEventoRecebimento(0);
										} catch (Exception e) {}
									}
									else if (eventoRotativoPedido != null && eventoRotativoPedido.equals("3")){
										try {
											cmos.setTipoEventoRecebimento(2);
										} catch (Exception e) {}
									}
									
									CSIDebug.println(new StringBuffer().append("MicEnviaConsLiberacaoVenda :: eventoRotativoPedido:: ").append(eventoRotativoPedido).toString());
									
									DadoGenerico dadoSolicitaCartao = dadosGenericos.busca(new ChaveString(CRED_SOLICITA_CARTAO));
									solicitaCartao = ((DadoString)dadoSolicitaCartao.getConteudo()).getValor();
									
									CSIDebug.println(new StringBuffer().append("MicEnviaConsLiberacaoVenda :: solicitaCartao:: ").append(solicitaCartao).toString());
								}
								catch(ExcecaoObjetoInexistente e){
								}
							}
						}
					}
				}
			}
		} else if (!cmos.getFlagPedidoLCOff() && 
				cmos.getPedidoVenda() == null && 
				!AnalisadorListaCasamentoFase2.isListaCasamentoFase1(cmos.getPedidoListaCasamento(), cmos) &&
				((PedidoListaCasamentoExtensivel) cmos.getPedidoListaCasamento()).getRecebimentosPedidoLC() != null &&
				((PedidoListaCasamentoExtensivel) cmos.getPedidoListaCasamento()).getRecebimentosPedidoLC().getValor().size() > 0) {

			// List-order branch: the receipt sits in the receipts vector at the same 1-based
			// position, and no card-request entry is read here.
			PedidoListaCasamentoExtensivel pedidoLc = (PedidoListaCasamentoExtensivel)cmos.getPedidoListaCasamento();
			
			if (pedidoLc != null && pedidoLc.getRecebimentosPedidoLC() != null) {
				Vector recebimentosPedido = pedidoLc.getRecebimentosPedidoLC().getValor();

				Recebimento recebimentoPedido = (Recebimento)recebimentosPedido.get(cmos.getQuantidadeRecCartaoProprio() - 1);		

				if (recebimentoPedido != null && recebimentoPedido instanceof RecebimentoAPrazo) {
					
					RecebimentoAPrazo recebimento = (RecebimentoAPrazo)recebimentoPedido;
					
					if (recebimento.getEntrada() != null && recebimento.getEntrada().getValorBruto() != null) {
						valorEntradaPedido = recebimento.getEntrada().getValorBruto();
					}
					
					valorVendaPedido = recebimento.getValorBruto();

					if (recebimento.getRecebimentos() != null){
						ConjuntoDadosRecebimento dadosRecebimento = recebimento.getRecebimentos();
						Enumeration itensRecebimentos = dadosRecebimento.elementos();
						
						String CRED_TIPO_PLANO = "";
						String CRED_QUTDE_PARCELAS = "";
						
						try {
							CRED_TIPO_PLANO = ParametrosGerais.getDescricao("CRED_TIPO_PLANO").trim();
							CRED_QUTDE_PARCELAS = ParametrosGerais.getDescricao("CRED_QUTDE_PARCELAS").trim();
						} catch (Exception e) {
						}

						if (itensRecebimentos.hasMoreElements()){
							RecebimentoGenerico recebimentoGenerico = (RecebimentoGenerico)itensRecebimentos.nextElement();
							
							if (recebimentoGenerico != null && recebimentoGenerico.getDadosGenericos() != null){
								ConjuntoDadosGenericos dadosGenericos = recebimentoGenerico.getDadosGenericos();
								
								try{
									DadoGenerico dadoCodOper = dadosGenericos.busca(new ChaveString("codoper"));
									codOpFinPedido = ((DadoString)dadoCodOper.getConteudo()).getValor();
									DadoGenerico dadoPlanoPedido = dadosGenericos.busca(new ChaveString(CRED_QUTDE_PARCELAS));
									planoPedido = (new StringBuffer().append("").append(((DadoInt)dadoPlanoPedido.getConteudo()).getValor()).toString());
									DadoGenerico dadoVencimento = dadosGenericos.busca(new ChaveString("vencimento"));
									dataVencimentoPedido = ((DadoString)dadoVencimento.getConteudo()).getValor();
									// The stored date is read here as year (four), month (two) and
									// day (two) and rebuilt as day, month and the last two year
									// digits.
									String ano = dataVencimentoPedido.substring(0,4);
									String mes = dataVencimentoPedido.substring(4,6);
									String dia = dataVencimentoPedido.substring(6,8);
									
									dataVencimentoPedido = (new StringBuffer().append(dia).append(mes).append(ano.substring(2))).toString();
									
									DadoGenerico dadoTipoEvento = dadosGenericos.busca(new ChaveString(CRED_TIPO_PLANO));
									eventoRotativoPedido = ((DadoString)dadoTipoEvento.getConteudo()).getValor();
									if (eventoRotativoPedido != null && eventoRotativoPedido.equals("1")){
										try {
											cmos.setTipoEventoRecebimento(0);
										} catch (Exception e) {}
									}
									else if (eventoRotativoPedido != null && eventoRotativoPedido.equals("3")){
										try {
											cmos.setTipoEventoRecebimento(2);
										} catch (Exception e) {}
									}
									
									CSIDebug.println(new StringBuffer().append("MicEnviaConsLiberacaoVenda :: eventoRotativoPedido:: ").append(eventoRotativoPedido).toString());
								}
								catch(ExcecaoObjetoInexistente e){
								}
							}
						}
					}
				} 
			}						
		}
		
		// Entry type "X" for identification mode "0", otherwise "D".
		String tpEntrada = "D";
							
		if ("0".equals(cmos.getModoIdentificacaoCliente())) {
			tpEntrada="X";
		} 
						
		resposta.append(tpEntrada);
		CSIDebug.println(new StringBuffer().append("MicEnviaConsLibercaoVenda::Tipo de Entrada = ").append(tpEntrada).toString());
						
		String digitoCartao = "0";
		if (dados != null && dados.getDigitoCartao() != null && !dados.getDigitoCartao().equals("")) {
			digitoCartao = dados.getDigitoCartao();
		}
		
		String numCartao = "0000000000000";
		// Without a card code in the credit data, a customer identification that is not bandeirado
		// is zero-padded to 14 characters and split: the first 13 are the card and the last
		// replaces the check digit chosen above, so identification "12345" sends digit "5".
		if (dados != null && dados.getCodCartao() != null && !dados.getCodCartao().equals("")) {
			numCartao = dados.getCodCartao();
		} else if (cmos.getIdentificacaoCliente() != null && !cmos.getFlagBandeirado()) {
			String temp = StringUtil.completeStringZERO(cmos.getIdentificacaoCliente(),14);
			CSIDebug.println(new StringBuffer().append("MicEnviaConsLibercaoVenda:: cmos.getIdentificacaoCliente()= ").append(temp).toString());
			numCartao = temp.substring(0, temp.length() - 1);
			digitoCartao = temp.substring(temp.length() - 1);
		}
		resposta.append(StringUtil.completeStringZERO(numCartao,13));
		CSIDebug.println(new StringBuffer().append("MicEnviaConsLibercaoVenda::Codigo Cartao = ").append(numCartao).toString());
		
		resposta.append(digitoCartao);
		CSIDebug.println(new StringBuffer().append("MicEnviaConsLibercaoVenda::Digito Cartao = ").append(digitoCartao).toString());
		
		// Card and digit, padded to 25, go to the LogAcompanhamentoMensagem trace.
		LogTrace.logTrace(".", "LogAcompanhamentoMensagem", new StringBuffer().append("Envio da Mensagem    001 :: ").append(StringUtil.completeStringCHAR((new StringBuffer().append(numCartao).append(digitoCartao)).toString() ,25)).toString());
		
		String seqPDV = "000000";
		try {

			// This PDV sequence is also the value passed as numeroContrato to
			// gerarNumeroCertificado further down; a failure keeps six zeros.
			seqPDV = getSequencialPDV(componente);		
		} catch (Exception e) {
		}
		seqPDV = StringUtil.completaString(seqPDV,6,'0',true);
		
		resposta.append(seqPDV);
		
		
		String tpVenda = "1";
		// Event 0 sends "4" when the getUsaNovoPlanosEventos() parameter is "S" and the credit
		// data hold a getCodigoCartaoBand() that is neither empty nor nineteen zeros, otherwise
		// "3"; event 1 sends "1", event 2 "5", other events keep "1".
		if(cmos.getTipoEventoSelecionado() == 0){
			
            if (GerenciadorParametros.getMyInstance().getUsaNovoPlanosEventos() != null 
            				&& 
			GerenciadorParametros.getMyInstance().getUsaNovoPlanosEventos().equals("S")) {

			if (cmos.getDadosClienteCrediario() != null
					&& cmos.getDadosClienteCrediario().getCodigoCartaoBand() != null 
					&& !cmos.getDadosClienteCrediario().getCodigoCartaoBand().equals("")
					&& !cmos.getDadosClienteCrediario().getCodigoCartaoBand().equals(StringUtil.completaString("",19,'0',true))) {
					tpVenda = "4";

					
				} else {
					tpVenda = "3";
				}
            	
            } else {
            	tpVenda = "3";
            }
		} else if (cmos.getTipoEventoSelecionado()==1) {
			tpVenda = "1";
		} else if (cmos.getTipoEventoSelecionado()==2) {
			tpVenda = "5";
		}
		resposta.append(tpVenda);
		CSIDebug.println(new StringBuffer().append("MicEnviaConsLibercaoVenda::Tipo de VEnda = ").append(tpVenda).toString());
						
		// The store authorization is fixed at seven zeros in this layout.
		String codAutLoja = "0000000";
		resposta.append(codAutLoja);
		CSIDebug.println(new StringBuffer().append("MicEnviaConsLibercaoVenda::Autorizacao = ").append(codAutLoja).toString());
		
		
		PedidoListaCasamento pedidoLc = cmos.getPedidoListaCasamento();
						
		// Seven-character operation code: from the order's "codoper" entry when a sale order or a
		// list order with receipts exists; otherwise from getEventoRecebimentoRotativo() for event
		// 0 or getEventoRecebimento() for events 1 and 2, using getCodigoManual() for extensible
		// events and the key string for others. Remaining cases keep seven zeros.
		String codOpFin = "0000000";
		if (cmos.getPedidoVenda() == null && !ehListaCasamentoFase2ComRecebimento(cmos, pedidoLc)) {
			if (cmos.getTipoEventoSelecionado() == 0) {
		        if (cmos.getEventoRecebimentoRotativo() != null) {              
		        	EventoRecebimento rotativo = cmos.getEventoRecebimentoRotativo();
		                                    
		            if (rotativo instanceof EventoRecebimentoExtensivel){
		            	codOpFin = StringUtil.completeStringZERO((new StringBuffer().append(((EventoRecebimentoExtensivel)rotativo).getCodigoManual()).append("").toString()),7);
		            } else {
		            	codOpFin = StringUtil.completeStringZERO(cmos.getEventoRecebimentoRotativo().getChaveString(),7);
		            }
		        }
			} else if ((cmos.getTipoEventoSelecionado() == 1 || cmos.getTipoEventoSelecionado() == 2)
						&& 
			        	cmos.getEventoRecebimento() != null) {
					EventoRecebimento especial = cmos.getEventoRecebimento();					
					if (especial instanceof EventoRecebimentoExtensivel){
						codOpFin = StringUtil.completeStringZERO((new StringBuffer().append(((EventoRecebimentoExtensivel)especial).getCodigoManual()).append("").toString()),7);
					} else {
						codOpFin = StringUtil.completeStringZERO(cmos.getEventoRecebimento().getChaveString(), 7);
					}
			} 
		} else {
			codOpFin = StringUtil.completeStringZERO(codOpFinPedido,7);
		}
		resposta.append(codOpFin);
		CSIDebug.println(new StringBuffer().append("MicEnviaConsLibercaoVenda::Op. Financiamento = ").append(codOpFin).toString());
		
		CSIBigDecimal valVenda = CSIBigDecimal.ZERO;
		// Sale value: the transition value, or the financed amount for CREDITO_PESSOAL when no
		// transition value exists; order values when an order applies.
		if (cmos.getPedidoVenda() == null && !ehListaCasamentoFase2ComRecebimento(cmos, pedidoLc)) {
		
			if (cmos.getValorTransicao() != null) {					
				CSIDebug.println(new StringBuffer().append("MicEnviaConsLibercaoVenda:: Valor Transicao ::").append(cmos.getValorTransicao()).toString());
				valVenda = cmos.getValorTransicao();
			} else if (cmos.getTipoDeOperacao() != null && 
						cmos.getTipoDeOperacao().equals("CREDITO_PESSOAL") &&
						cmos.getDadosCreditoPessoal() != null) {
	
				valVenda = cmos.getDadosCreditoPessoal().getValorFinanciado();
			}
		} else {
			valVenda = valorVendaPedido;
		}
		
		CSIDebug.println(new StringBuffer().append("MicEnviaConsLibercaoVenda:: Entrada Acumulada ::").append(cmos.getEntradaAcumulada()).toString());
		
		CSIBigDecimal valEntrada = CSIBigDecimal.ZERO;
		if (cmos.getPedidoVenda() == null && !ehListaCasamentoFase2ComRecebimento(cmos, pedidoLc)) {
		
			if (cmos.getEntradaAcumulada() != null) {
				valEntrada = cmos.getEntradaAcumulada();
			} 
		} else {
			valEntrada = valorEntradaPedido;
		}
		

		// The insurance is added in both cases: 1000.00 with insurance 50.00 is sent as 1050.00 in
		// ten characters with two decimals.
		valVenda = valVenda.add(valorSeguroCompraProtegida);
		
		resposta.append(StringUtil.numeroToString(valVenda,2,10,"","",true));
		CSIDebug.println(new StringBuffer().append("MicEnviaConsLibercaoVenda::Valor Venda = ").append(StringUtil.numeroToString(valVenda,2,10,"","",true)).toString());
		
		resposta.append(StringUtil.numeroToString(valEntrada,2,10,"","",true));
		CSIDebug.println(new StringBuffer().append("MicEnviaConsLibercaoVenda::Valor Entrada = ").append(StringUtil.numeroToString(valEntrada,2,10,"","",true)).toString());
		
		String plano = "000";
		// Plan is the installment count, the CREDITO_PESSOAL plan or the order's count, padded to
		// three characters in this layout.
		if (cmos.getPedidoVenda() == null && !ehListaCasamentoFase2ComRecebimento(cmos, pedidoLc)) {
			
			if(cmos.getPlanoPagamento() != null) {
				PlanoPagamento planoPagamento = cmos.getPlanoPagamento();
				
				if (planoPagamento instanceof PlanoNumeroParcelasFixas) {
			
					plano = new StringBuffer().append(((PlanoNumeroParcelasFixas)planoPagamento).getParcelas().tamanho()).append("").toString();
				}
			} else if(cmos.getTipoDeOperacao() != null && 
						cmos.getTipoDeOperacao().equals("CREDITO_PESSOAL") &&
						cmos.getDadosCreditoPessoal() != null) {
				
					plano = new StringBuffer().append(cmos.getDadosCreditoPessoal().getPlanoPagamento()).append("").toString();		
			}
		} else {
			plano = planoPedido;
		}
		
		resposta.append(StringUtil.completeStringZERO(plano,3));
		CSIDebug.println(new StringBuffer().append("MicEnviaConsLibercaoVenda::Codigo Plano = ").append(StringUtil.completaString(plano,2,'0',true)).toString());
		
		String valCAC = "0000000000";
		if (cmos.getTipoDeOperacao() != null && 
						cmos.getTipoDeOperacao().equals("CREDITO_PESSOAL") &&
						cmos.getDadosCreditoPessoal() !=  null) {
				
				valCAC = StringUtil.numeroToString(cmos.getDadosCreditoPessoal().getValorTAC(),2,10,"","",true);
		}
		
		resposta.append(valCAC);
		CSIDebug.println(new StringBuffer().append("MicEnviaConsLibercaoVenda::valor CAC = ").append(valCAC).toString());
		
		String valFrete = "0000000000";
		resposta.append(valFrete);
		CSIDebug.println(new StringBuffer().append("MicEnviaConsLibercaoVenda::Valor frete = ").append(valFrete).toString());
		
		String codVendedor = "0000";
		
		// Vendor precedence: the sale order's first item, the list order's vendor, then the
		// operator and, without an operator code, the CMOS vendor.
		if (cmos.getPedidoVenda() != null){
			codVendedor = codVendedorPedido;
		} else if (ehListaCasamentoFase2ComRecebimento(cmos, pedidoLc)) {
			codVendedor = pedidoLc.getCodigoVendedor().getValor();
		} else if (cmos.getOperador() != null && cmos.getOperador().getCodigo() != null) {
			codVendedor = cmos.getOperador().getCodigo();
		} else if (cmos.getVendedor() != null && cmos.getVendedor().getCodigo() != null) {
			codVendedor = cmos.getVendedor().getCodigo();
		}
		resposta.append(StringUtil.completeStringZERO(codVendedor, 4));
		CSIDebug.println(new StringBuffer().append("MicEnviaConsLibercaoVenda::Codigo Vendedor = ").append(codVendedor).toString());
		
		String qtdNotas = "01";
		resposta.append(qtdNotas);
		CSIDebug.println(new StringBuffer().append("MicEnviaConsLibercaoVenda::Quantidade de Notas = ").append(qtdNotas).toString());
		
		String notaFiscal = "000000";
		notaFiscal = StringUtil.completeStringZERO((new StringBuffer().append(cmos.getNumeroCupom()).append("").toString()),6);
		resposta.append(notaFiscal);
		CSIDebug.println(new StringBuffer().append("MicEnviaConsLibercaoVenda::Numero da nota fiscal = ").append(notaFiscal).toString());
		
		String numeroSerie = "000";
		resposta.append(numeroSerie);
		CSIDebug.println(new StringBuffer().append("MicEnviaConsLibercaoVenda::Numero de Serie = ").append(numeroSerie).toString());
		
		// Offline records carry two extra fields: the value of the installment numbered 0 and a
		// due date of movement date plus getCarenciaJuros() days, as ddmmyy. If no installment has
		// number 0 neither field is appended; a plan that is not fixed-installment appends zeros
		// for both.
		if (ehOperacaoOff) {
		    if (cmos.getPlanoPagamento() != null && cmos.getPlanoPagamento() instanceof PlanoNumeroParcelasFixas) {
				
				PlanoNumeroParcelasFixas planoNumParcFixas = (PlanoNumeroParcelasFixas) cmos.getPlanoPagamento();	
			
				Enumeration enParcelas = planoNumParcFixas.getParcelas().elementos();
				
				String dataPrimeiroVencimento = "000000"; 
				
				try {
				    
					int carenciaPlano = planoNumParcFixas.getCarenciaJuros();
					
					Data dataParaImpressao = componente.getDataMovimento();
					
				    dataParaImpressao = dataParaImpressao.somaDias(carenciaPlano);
					
					String dia = StringUtil.completeStringZERO((new StringBuffer().append(dataParaImpressao.getDia()).append("").toString()),2); 
					String mes = StringUtil.completeStringZERO((new StringBuffer().append(dataParaImpressao.getMes()).append("").toString()),2);
					String ano = StringUtil.completeStringZERO((new StringBuffer().append(dataParaImpressao.getAno()).append("").toString()),4);
					
				    dataPrimeiroVencimento = (new StringBuffer().append(dia).append(mes).append(ano.substring(2))).toString();
				    
				} catch (Exception e) {
				    CSIDebug.println(e);
					dataPrimeiroVencimento = "000000";
				}
				
				
				Parcela parcela;					
				while (enParcelas.hasMoreElements()) {
					parcela = (Parcela)enParcelas.nextElement();					
					if (parcela != null && parcela.getNumero() == 0) {
						
					    resposta.append(StringUtil.numeroToString(parcela.getValor(),2,10,"", "",true));
					    resposta.append(dataPrimeiroVencimento);
					    
						break;
					}				
				}				
			} else {
				resposta.append("0000000000");
			    resposta.append("000000");
			}		    
		}
		
		String codSeguro = "0000";		
		// Insurance code from getDadosSeguro() when getEmCompraProtegida() is true, else from the
		// CREDITO_PESSOAL insurance type, else four zeros.
		if (cmos.getEmCompraProtegida() && cmos.getDadosSeguro() != null) {
			
			if (cmos.getDadosSeguro().getCodigoSeguro() != null && !cmos.getDadosSeguro().getCodigoSeguro().equals("")){
				codSeguro = StringUtil.completeStringZERO(cmos.getDadosSeguro().getCodigoSeguro(),4);
			}
		} else if (cmos.getTipoDeOperacao() != null && 
				cmos.getTipoDeOperacao().equals("CREDITO_PESSOAL") &&
				cmos.getDadosCreditoPessoal() != null) {
		
			codSeguro = StringUtil.completeStringZERO((new StringBuffer().append(cmos.getDadosCreditoPessoal().getTipoSeguro()).append("").toString()), 4);
		}
		
		resposta.append(codSeguro);
		CSIDebug.println(new StringBuffer().append("MicEnviaConsLibercaoVenda::Codigo do Seguro = ").append(codSeguro).toString());
		
		String valSeguro = "0000000000";
		if (valorSeguroCompraProtegida.greater(CSIBigDecimal.ZERO)) {
			valSeguro = StringUtil.numeroToString(valorSeguroCompraProtegida, 2, 10, "", "", true);
		} else if (cmos.getTipoDeOperacao() != null && 
				cmos.getTipoDeOperacao().equals("CREDITO_PESSOAL") &&
				cmos.getDadosCreditoPessoal() != null) {
		
			valSeguro = StringUtil.numeroToString(cmos.getDadosCreditoPessoal().getValorSeguro(), 2, 10, "", "", true);
		}
		resposta.append(valSeguro);
		CSIDebug.println(new StringBuffer().append("MicEnviaConsLibercaoVenda::Valor do Seguro = ").append(valSeguro).toString());
		
		String func = "0000000";
		// The seven-character employee field carries the insurance seller when one is set.
		if (cmos.getDadosSeguro() != null &&
							cmos.getDadosSeguro().getVendedorSeguro() != null &&
							!cmos.getDadosSeguro().getVendedorSeguro().equalsIgnoreCase("")) {
				func = cmos.getDadosSeguro().getVendedorSeguro();
		}
		resposta.append(StringUtil.completeStringZERO(func, 7));
		CSIDebug.println(new StringBuffer().append("MicEnviaConsLibercaoVenda::Numero da Chapa = ").append(func).toString());
		
		String certificado = "000000000000000";
		// Certificate: the CREDITO_PESSOAL certificate padded to 15, or, when
		// getEmCompraProtegida() is true, a number from gerarNumeroCertificado built with the PDV
		// sequence; a failure there keeps fifteen zeros.
		if (cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equals("CREDITO_PESSOAL")) {
			if (cmos.getDadosCreditoPessoal() != null) {
			   certificado = StringUtil.completeStringZERO(new StringBuffer().append(cmos.getDadosCreditoPessoal().getNumeroCertificadoSeguro()).append("").toString(),15) ;
			}
	    } else if (cmos.getEmCompraProtegida() && cmos.getDadosSeguro() != null) {
		   						
			try {	            	
					certificado = gerarNumeroCertificado((PDV)componente,seqPDV);
				} catch (Exception e) {}
		}		
		resposta.append(certificado);
		CSIDebug.println(new StringBuffer().append("MicEnviaConsLibercaoVenda::Numero do certificado = ").append(certificado).toString());

		String dataVencimento = "000000"; 
		// Due date: the CREDITO_PESSOAL first due date, or the credit data's first due date when
		// getUsaNovoPlanosEventos() is "S"; the order's date when an order applies.
		if (cmos.getPedidoVenda() == null && !ehListaCasamentoFase2ComRecebimento(cmos, pedidoLc)) {
			
		    if (cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equals("CREDITO_PESSOAL")) {
			
				if (cmos.getDadosCreditoPessoal() != null) {
					String dia = StringUtil.completeStringZERO((new StringBuffer().append(cmos.getDadosCreditoPessoal().getDataPrimeiroVencimento().getDia()).append("").toString()), 2);
					String mes = StringUtil.completeStringZERO((new StringBuffer().append(cmos.getDadosCreditoPessoal().getDataPrimeiroVencimento().getMes()).append("").toString()), 2);
					String ano = StringUtil.completeStringZERO((new StringBuffer().append(cmos.getDadosCreditoPessoal().getDataPrimeiroVencimento().getAno()).append("").toString()), 4);
					
					dataVencimento = (new StringBuffer().append(dia).append(mes).append(ano.substring(2))).toString();
				}
		    } else if (cmos.getDadosClienteCrediario() != null && 
		    					cmos.getDadosClienteCrediario().getPrimeiroVencimento() != null &&
		    					GerenciadorParametros.getMyInstance().getUsaNovoPlanosEventos() != null 
		    					&& GerenciadorParametros.getMyInstance().getUsaNovoPlanosEventos().equals("S")) {
		    	String dia = StringUtil.completeStringZERO((new StringBuffer().append(cmos.getDadosClienteCrediario().getPrimeiroVencimento().getDia()).append("").toString()), 2);
				String mes = StringUtil.completeStringZERO((new StringBuffer().append(cmos.getDadosClienteCrediario().getPrimeiroVencimento().getMes()).append("").toString()), 2);
				String ano = StringUtil.completeStringZERO((new StringBuffer().append(cmos.getDadosClienteCrediario().getPrimeiroVencimento().getAno()).append("").toString()), 4);
				
				dataVencimento = (new StringBuffer().append(dia).append(mes).append(ano.substring(2))).toString();
		    } 
		} else {
			dataVencimento = dataVencimentoPedido;
		}
		resposta.append(dataVencimento);
		CSIDebug.println(new StringBuffer().append("MicEnviaConsLibercaoVenda::Data de Vencimento = ").append(dataVencimento).toString());
		
		
		String codEmprestimo = "000";
		resposta.append("000");
		CSIDebug.println(new StringBuffer().append("MicEnviaConsLibercaoVenda::Codigo emprestimo = ").append(codEmprestimo).toString());
		
		String qtdGarantias = "00";
		String valGarantias = "0000000000";
		
		
		// Guarantee count and the sum of their values: guarantees of 120.00 and 80.00 send a count
		// of 2 padded to two characters and 200.00 in ten.
		if (cmos.getGarantiasComplementares() != null && !cmos.getGarantiasComplementares().isEmpty()) {
			qtdGarantias = new StringBuffer().append("").append(cmos.getGarantiasComplementares().size()).toString();
			
			CSIBigDecimal valorGarantia = CSIBigDecimal.ZERO;
			
			for (Enumeration enumerationGarantias = cmos.getGarantiasComplementares().elements();enumerationGarantias.hasMoreElements();) { 
				DadosGarantiaComplementar element = (DadosGarantiaComplementar) enumerationGarantias.nextElement();
				
				valorGarantia = valorGarantia.add(element.getGarantiaComplementar().getValorGarantia()); 
			}
			
			valGarantias = StringUtil.numeroToString(valorGarantia,2,10,"","",true);
		}
			
		resposta.append(StringUtil.completeStringZERO(qtdGarantias,2));
		CSIDebug.println(new StringBuffer().append("MicEnviaConsLibercaoVenda::Qtd Total garantias = ").append(qtdGarantias).toString());
		
		resposta.append(valGarantias);
		CSIDebug.println(new StringBuffer().append("MicEnviaConsLibercaoVenda::Valor Total garantias = ").append(valGarantias).toString());
		
		
		String cartaoBandeirado = "0";	
		
		// Nineteen-character bandeirado card number from the credit data, else from the CMOS when
		// its flag is set, else zeros.
		if (dados != null && dados.isEhBandeirado() && dados.getCodigoCartaoBand() != null) {
		    
			resposta.append(StringUtil.completeStringZERO(dados.getCodigoCartaoBand(),19));
			CSIDebug.println(new StringBuffer().append("MicEnviaConsLibercaoVenda::Cartao Bandeirado = ").append(dados.getCodigoCartaoBand()).toString());
		} else if (cmos.getFlagBandeirado() && cmos.getCodCartaoBand() != null) {
			resposta.append(StringUtil.completeStringZERO(cmos.getCodCartaoBand(),19));
			CSIDebug.println(new StringBuffer().append("MicEnviaConsLibercaoVenda::Cartao Bandeirado = ").append(cmos.getCodCartaoBand()).toString());
		} else {
		    resposta.append(StringUtil.completeStringZERO(cartaoBandeirado,19));
			CSIDebug.println(new StringBuffer().append("MicEnviaConsLibercaoVenda::Cartao Bandeirado = ").append(StringUtil.completeStringZERO(cartaoBandeirado,19)).toString());
		}
		
		String dataValidadeCartao = "0000";
		// The four-character card date follows the same precedence as the card number.
		if(dados != null && dados.isEhBandeirado() && dados.getDtVenctoBand() != null) {
			resposta.append(StringUtil.completeStringZERO(dados.getDtVenctoBand(),4));
		} else if (cmos.getFlagBandeirado() && cmos.getDtVenctoBand() != null) {
		    resposta.append(StringUtil.completeStringZERO(cmos.getDtVenctoBand(),4));
			CSIDebug.println(new StringBuffer().append("MicEnviaConsLibercaoVenda::Cartao Bandeirado = ").append(cmos.getDtVenctoBand()).toString());
		}  else {
		    resposta.append(dataValidadeCartao);
			CSIDebug.println(new StringBuffer().append("MicEnviaConsLibercaoVenda::Data de Validade do Cart\u00e3o = ").append(dataValidadeCartao).toString());
		}
		
		String tipoModalidadeRotativo = "00";
		resposta.append(tipoModalidadeRotativo);
		CSIDebug.println(new StringBuffer().append("MicEnviaConsLibercaoVenda::Tipo da Modalidade do Rotativo = ").append(tipoModalidadeRotativo).toString());
		
		String senhaCartao = "        ";
		resposta.append(senhaCartao);
		CSIDebug.println(new StringBuffer().append("MicEnviaConsLibercaoVenda::Senha do Cart\u00e3o = ").append(senhaCartao).toString());
		
		String trilha1CartaoBandeirado = "0";
		// Card tracks are zero-filled to 76 and 37 characters when absent.
		if(cmos.getFlagBandeirado() && 
				cmos.getTrilha1CartaoBand()!=null && 
				!cmos.getTrilha1CartaoBand().equals("")) {
		    resposta.append(StringUtil.completeStringZERO(cmos.getTrilha1CartaoBand(),76));
			CSIDebug.println(new StringBuffer().append("MicEnviaConsLibercaoVenda::Trilha 1 do Cart\u00e3o Bandeirado = ").append(cmos.getTrilha1CartaoBand()).toString());
		}else {
		    resposta.append(StringUtil.completeStringZERO(cartaoBandeirado,76));
			CSIDebug.println(new StringBuffer().append("MicEnviaConsLibercaoVenda::Trilha 1 do Cart\u00e3o Bandeirado = ").append(trilha1CartaoBandeirado).toString());
		}
			
		String trilha2CartaoBandeirado = "0";
		if(cmos.getFlagBandeirado() && 
				cmos.getTrilha2CartaoBand()!=null && 
				!cmos.getTrilha2CartaoBand().equals("")) {
		    resposta.append(StringUtil.completeStringZERO(cmos.getTrilha2CartaoBand(),37));
			CSIDebug.println(new StringBuffer().append("MicEnviaConsLibercaoVenda::Trilha 2 do Cart\u00e3o Bandeirado = ").append(cmos.getTrilha2CartaoBand()).toString());
		}else {
		    resposta.append(StringUtil.completeStringZERO(trilha2CartaoBandeirado,37));
			CSIDebug.println(new StringBuffer().append("MicEnviaConsLibercaoVenda::Trilha 2 do Cart\u00e3o Bandeirado = ").append(trilha2CartaoBandeirado).toString());
		}		
		
		// Two fixed four-zero fields.
		resposta.append("0000");
		
		resposta.append("0000");
		
		CSIBigDecimal valorDescontoPrimeiraCompra = cmos.getValorDescontoFaturaPrimeiraCompra();
		
		String valorDescontoPrimeiraCompraString = "0000000000";
		
		if (valorDescontoPrimeiraCompra != null) {
			valorDescontoPrimeiraCompraString = StringUtil.numeroToString(
												valorDescontoPrimeiraCompra,
												2,
												10,
												"",
												"",
												true);
		}
		
		resposta.append(valorDescontoPrimeiraCompraString);
		CSIDebug.println(new StringBuffer().append(
			"MicEnviaConsLibercaoVenda::Valor Desconto Primeira Compra = ").append(valorDescontoPrimeiraCompraString).toString());


		CSIBigDecimal valorCompraPrimeiraCompra = cmos.getValorCompraPrimeiraCompra();
		
		String valorCompraPrimeiraCompraString = "0000000000";
		
		if (valorCompraPrimeiraCompra != null) {
			
			valorCompraPrimeiraCompraString = StringUtil.numeroToString(
												valorCompraPrimeiraCompra,
												2,
												10,
												"",
												"",
												true);
		}
		
		resposta.append(valorCompraPrimeiraCompraString);
		CSIDebug.println(new StringBuffer().append(
			"MicEnviaConsLibercaoVenda::Valor Compra Primeira Compra = ").append(valorCompraPrimeiraCompraString).toString());
		
	
		// The parcelling flag is a single space, appended before the product-group section.
		String flagParcelamento = " ";
		resposta.append(flagParcelamento);
		// Product groups are sent for VENDA_CUPOM_FISCAL in state RECEBIMENTO with no own-card
		// receipt; otherwise the section is a zero total and a zero count.
		if (cmos.getTipoDeOperacao().equals("VENDA_CUPOM_FISCAL") && cmos.getEstado().getEstado().equals("RECEBIMENTO") && !temRecebimentoCartaoProprio(cmos)){
			CSIDebug.println("MicEnviaConsLibercaoVenda::setando codigo de mercadologico e quantidades");
			
			Enumeration eventos = cmos.getConjuntoEventoTransacao().elementos();
			
			HashMap hashMerc = new HashMap();
			CSIBigDecimal qtdMercadologicos = CSIBigDecimal.ZERO;
			String descMercadologico = "";
			CSIBigDecimal valorTotalItens = CSIBigDecimal.ZERO;
			List colecaoItemCancelado = new ArrayList();
			CSIBigDecimal desconto;
			
			// First pass collects the keys of cancelled items so the second pass can leave those
			// items out.
			while (eventos.hasMoreElements()) {
				
				EventoTransacao eventoTransacao = (EventoTransacao) eventos.nextElement();
				if (eventoTransacao instanceof ItemCancelado) {
					colecaoItemCancelado.add(((ItemCancelado)eventoTransacao).getItemCancelado());
				}
			}

			eventos = cmos.getConjuntoEventoTransacao().elementos();
			while ( eventos.hasMoreElements() ){
				
				EventoTransacao eventoTransacao = (EventoTransacao)eventos.nextElement();
				// Registered items that are not cancelled are grouped by their mercadologico text
				// with summed quantities, while the total adds value minus discount of each item.
				if (eventoTransacao instanceof ItemRegistradoExtensivel && 
				    ((ItemRegistradoExtensivel)eventoTransacao).getItem() instanceof ItemTransacaoExtensivel &&
				    !colecaoItemCancelado.contains(((ItemRegistradoExtensivel)eventoTransacao).getChaveString())) {
					descMercadologico = ((ItemTransacaoExtensivel)((ItemRegistradoExtensivel)eventoTransacao).getItem()).getProduto().getMercadologico().toString();
					if (hashMerc.containsKey(descMercadologico)) {
						qtdMercadologicos = (CSIBigDecimal)hashMerc.get(descMercadologico);
						qtdMercadologicos = qtdMercadologicos.add(((ItemRegistradoExtensivel)eventoTransacao).getItem().getQuantidade());
						hashMerc.put(descMercadologico, qtdMercadologicos);
						
						desconto = ((ItemRegistradoExtensivel)eventoTransacao).getItem().getDesconto();
						
						valorTotalItens = valorTotalItens.add(((ItemRegistradoExtensivel)eventoTransacao).getItem().getValorTotal()
								.subtract(desconto));
					} else {
						hashMerc.put(descMercadologico, ((ItemRegistradoExtensivel)eventoTransacao).getItem().getQuantidade());
						
						desconto = ((ItemRegistradoExtensivel)eventoTransacao).getItem().getDesconto();
						
						valorTotalItens = valorTotalItens.add(((ItemRegistradoExtensivel)eventoTransacao).getItem().getValorTotal()
								.subtract(desconto));
					}
				}
			}
			
				// Total sent = items total - award discounts - sale discount: 500.00 - 20.00 -
				// 30.00 = 450.00.
				resposta.append(StringUtil.numeroToString(valorTotalItens.subtract(cmos.getTotalDescontoPremiacao()).subtract(cmos.getDescontoVenda()),2,10,"","",true));
			
			String decricao;
			CSIBigDecimal valor;
			
			// Each group is its text without dots, space-padded to twelve, followed by its
			// quantity in three digits, in HashMap order. Items of group "1.2" with quantities 2
			// and 1 become one entry "12" with quantity 3.
			int qtdNiveis = hashMerc.size();
			
			resposta.append(StringUtil.numeroToString(qtdNiveis,0,3,"","",true));
			 
			Iterator iteratorMercadologico = hashMerc.keySet().iterator();
			while (iteratorMercadologico.hasNext()) {
				decricao = (String) iteratorMercadologico.next();
				valor = (CSIBigDecimal) hashMerc.get(decricao);
				resposta.append(StringUtil.completaString(decricao.replaceAll("\\.", ""),12,' ' ,false));	
				resposta.append(StringUtil.numeroToString(valor,0,3,"","",true));
			}
			
		} else {
			CSIDebug.println("MicEnviaConsLibercaoVenda:: else :: setando codigo de mercadologico e quantidades default");
			resposta.append("0000000000");	
			resposta.append("000");
		}
		

		
		
		// Guarantee tickets: a two-digit count, then 36 characters per ticket (six-digit product
		// code plus 30-character ticket). With a sale order they come from future-delivery items
		// and financial products; otherwise from the CMOS guarantees whose code is above zero.
		if (cmos.getPedidoVenda() != null) {
			
			CSIDebug.println("MicEnviaConsLibercaoVenda:: PedidoVenda != null");
			
			Vector produtosCancelados = new Vector();
			PedidoVenda pedidoVenda = (PedidoVenda) cmos.getPedidoVenda();
			Vector vetorItens = pedidoVenda.getItens().elementosOrdenados();
			int qtdGarantiasPedido = 0;
			String numerosBilhetes = "";
			
			for(int i = 0; i < vetorItens.size(); i++) {
				ItemPedido itemPedido = (ItemPedido)vetorItens.elementAt(i);
				if(itemPedido.getItem() != null) {	
					if(itemPedido.getItem() instanceof ItemPedidoTransacaoEntregaFuturaExtensivel) {
						
						ItemPedidoTransacaoEntregaFuturaExtensivel itemExtensivel = (ItemPedidoTransacaoEntregaFuturaExtensivel) itemPedido.getItem();
						
						// A ticket counts when the item is not in situation "CA".
						if(itemExtensivel != null && itemExtensivel.getBilheteGarantia() != null &&
						   ! itemExtensivel.getBilheteGarantia().equals("") &&  
						   (itemPedido.getSituacao() == null || (itemPedido.getSituacao() != null && ! itemPedido.getSituacao().equals("CA")))) { 
							qtdGarantiasPedido += 1;
							numerosBilhetes += StringUtil.completeNumberZERO(obterCodigoProdutoFinanceiro(itemExtensivel.getTipoGarantiaComplementar() +""), 6);
							numerosBilhetes += StringUtil.completaString(itemExtensivel.getBilheteGarantia(), 30, ' ', false); 
						} 
						// An item with no situation is counted above and also has its product code
						// added here, so financial products with that code are skipped below.
						if(itemPedido.getSituacao() == null || (itemPedido.getSituacao() != null && itemPedido.getSituacao().equals("CA"))) {
							produtosCancelados.add(itemPedido.getItem().getProduto().getCodigo());
						}
					}
				}
			}
			
			if(pedidoVenda instanceof PedidoExtensivel  
					&& ((PedidoExtensivel) pedidoVenda).getProdutosFinanceiros() != null &&  
					((PedidoExtensivel) pedidoVenda).getProdutosFinanceiros().size() > 0) {										
				Enumeration enumProdFinanc = ((PedidoExtensivel) pedidoVenda).getProdutosFinanceiros().elements();
				while(enumProdFinanc.hasMoreElements()) {
					ItemGarantiaComplementarExtensivel itemGarantiaComplementarExtensivel = (ItemGarantiaComplementarExtensivel) enumProdFinanc.nextElement();
					// Financial products whose code is in produtosCancelados are skipped; the rest
					// count when their type is in CODIGOS_SEGURO_PORTATEIS.
					if(! produtosCancelados.contains(itemGarantiaComplementarExtensivel.getCodGeral())) {
						String tipoGarantia=itemGarantiaComplementarExtensivel.getTipoGarantia();
						if(verificaSeguroPortateis(tipoGarantia)){
						    qtdGarantiasPedido += 1;
						    numerosBilhetes += StringUtil.completeNumberZERO(itemGarantiaComplementarExtensivel.getSequencialGarantia(), 6);
						    numerosBilhetes += StringUtil.completaString(itemGarantiaComplementarExtensivel.getNumeroBilhete(), 30, ' ', false); 
						}
					}
				}
			}
			
			
			resposta.append(StringUtil.completeStringZERO(String.valueOf(qtdGarantiasPedido),2));
			resposta.append(numerosBilhetes);
			
		} else {
			// Guarantees whose code resolves to 0 are left out of both count and list; a null
			// vector sends "00".
			Vector garantias = cmos.getGarantiasComplementares();
            
			if (garantias != null) {
				Enumeration enumeration=garantias.elements();
				DadosGarantiaComplementar garantiaComplementar=null;
				
				int codigoProdutoFinanceiro = 0;
				int qtdBilhetes =0;
				StringBuffer mensagemBilhetes =new StringBuffer("");
				while ( enumeration.hasMoreElements()) {					
					garantiaComplementar=(DadosGarantiaComplementar) enumeration.nextElement();
					codigoProdutoFinanceiro = obterCodigoProdutoFinanceiro(garantiaComplementar.getGarantiaComplementar());
					if(codigoProdutoFinanceiro > 0) {
					    qtdBilhetes++;
						mensagemBilhetes.append(StringUtil.completeNumberZERO(codigoProdutoFinanceiro, 6));
						mensagemBilhetes.append(StringUtil.completaString(garantiaComplementar.getBilheteGarantia(),30,' ',false));
					}
				}
				resposta.append(StringUtil.completeNumberZERO(qtdBilhetes, 2));
				resposta.append(mensagemBilhetes);
			} else {
				resposta.append("00");
			}
		}
	}

	/**
	 * Parameter-configured code for guarantee types "2" and "3", else 0. A missing or non-numeric
	 * parameter, or a null type, throws inside the try, is logged and yields 0.
	 */
	private int obterCodigoProdutoFinanceiro(String tipoGarantia) {
		
		int codigoProdutoFinanceiro = 0;
		try {
			if (tipoGarantia.equals("2")) {
			    codigoProdutoFinanceiro = Integer.parseInt(ParametrosGeraisPDV.getDescricao(
			    														COD_PF_GARANTIA_COMPLEMENTAR_TIPO_2));
			} else if (tipoGarantia.equals("3")) {
			    codigoProdutoFinanceiro = Integer.parseInt(ParametrosGeraisPDV.getDescricao(
			    														COD_PF_GARANTIA_COMPLEMENTAR_TIPO_3));
			}
		} catch (Exception e) {
			CSIDebug.println(e);
		}
		
		return codigoProdutoFinanceiro;
	}

	/**
	 * Like the string version, plus types accepted by verificaSeguroPortateis return the
	 * sequential number of a GarantiaComplementarExtensivel.
	 */
	private int obterCodigoProdutoFinanceiro(GarantiaComplementar garantia) {
		String tipoGarantia = garantia.getTipoGarantia();
		int codigoProdutoFinanceiro = 0;
		try {
			if (tipoGarantia.equals("2")) {
			    codigoProdutoFinanceiro = Integer.parseInt(ParametrosGeraisPDV.getDescricao(
			    														COD_PF_GARANTIA_COMPLEMENTAR_TIPO_2));
			} else if (tipoGarantia.equals("3")) {
			    codigoProdutoFinanceiro = Integer.parseInt(ParametrosGeraisPDV.getDescricao(
			    														COD_PF_GARANTIA_COMPLEMENTAR_TIPO_3));
			}else if(verificaSeguroPortateis(tipoGarantia) && garantia instanceof GarantiaComplementarExtensivel){
			    codigoProdutoFinanceiro = ((GarantiaComplementarExtensivel)garantia).getSequencial();
			}
		} catch (Exception e) {
			CSIDebug.println(e);
		}
		
		return codigoProdutoFinanceiro;
	}

	/**
	 * Splits parameter CODIGOS_SEGURO_PORTATEIS on commas and checks for an exact match; entries
	 * are not trimmed, so with "5, 6" the second entry is " 6" and type "6" does not match.
	 */
	private boolean verificaSeguroPortateis(String tipo) {
        
		String constantesSeguroPortateis = ParametrosGeraisPDV.getDescricao("CODIGOS_SEGURO_PORTATEIS");
            
		List colecaoSeguroPortateis = Arrays.asList(constantesSeguroPortateis.split(","));
            
		if (colecaoSeguroPortateis.contains(tipo)) {
			return true;
		}
            
		return false;
	}
}
