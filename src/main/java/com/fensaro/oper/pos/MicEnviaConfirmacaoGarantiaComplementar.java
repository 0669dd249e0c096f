/*
 * Builds fixed-width confirmation messages for complementary warranty items sold at the point of
 * sale, sends each one over its own TCP connection, and reads the reply. processa walks the
 * warranty list held in the CMOS manager and skips warranty types listed in the four
 * financial-product parameters. For every other type it sends one message per unit sold:
 * enviarMensagem assembles the header and fields and writes them, then recebeRetorno reads the
 * answer. enviarMensagem stores a formatted copy of each message with setEfetivacaoOff, and
 * recebeRetorno forwards that copy to the external system when the concentrator rejects the reply
 * header. Once the loop finishes, the warranty lines and last-product flags in CMOS are cleared,
 * unless a payment is still pending.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.DadosClienteCrediario;
import com.fensaro.components.cmos.pos.DadosGarantiaComplementar;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.communication.SyncEnviaMensagem;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.mensagens.produto.MensagemSolicitacaoProduto;
import com.fensaro.info.mensagens.produto.RespostaSolicitacaoProduto;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.planosPagamentos.PlanoNumeroParcelasFixas;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.produtos.CadastroProduto;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.produtos.garantiaComplementar.GarantiaComplementar;
import com.fensaro.info.produtos.garantiaComplementar.GarantiaComplementarExtensivel;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroComunicacao;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.access.ConectorTCPIP;
import com.fensaro.services.communication.access.ExcecaoConexaoNaoEstabelecida;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

/**
 * Uses helpers inherited from MicConsultaAutorizadorExterno: header building, connection setup,
 * the consult timeout, tracing, storing the offline copy, concentrator validation, forwarding to
 * the external system, byte conversion and transaction numbering.
 */
public class MicEnviaConfirmacaoGarantiaComplementar extends MicConsultaAutorizadorExterno {

    /**
     * Appends the fields to one StringBuffer in a fixed order after the header, padding each field
     * to its own width, so a field's position depends on every field before it. The whole string
     * is returned and also stored as the offline copy, but it is written to saida only when saida
     * is non-null. numeroItemGarantia is sent as a two-digit item number.
     */
    protected String enviarMensagem(
        Componente componente,
        OutputStream saida,
        GerenciadorCMOS cmos,
        DadosGarantiaComplementar dadosGarantia,
        int numeroItemGarantia) throws IOException {
        // The warranty is dereferenced below without a null check, so dadosGarantia and its
        // warranty must both be present.
        GarantiaComplementar garantiaComplementar = dadosGarantia.getGarantiaComplementar();

        StringBuffer resposta = new StringBuffer();
        // Scratch buffer that only copies the message bytes before they are written to saida in a
        // single call.
        ByteArrayOutputStream x = new ByteArrayOutputStream();

        final String ESPACO = " ";

        // The same value is passed to the header builder and to formatarStringEfetivacaoOff, so
        // the sent message and the stored offline copy use one declared size.
        int tamanho = 552;

        /** cabecalho **/
        CSIDebug.println(
            "Envia mensagem ---- escrevendo cabecalho");

        // The message code "054" given here is also the code passed to gerarTrace when the message
        // is written.
        byte msg[] =
            montaCabecalhoVersaoAutorizador(
                componente,
                "054",
                tamanho,
                "00",
                null,
                "0002");

        String cabecalho = new String(msg);

        resposta.append(cabecalho);

        CSIDebug.println(
            "Envia mensagem ---- fim -- escrevendo cabecalho");

        /** dados **/

        String tipoEntradaMovto = "0";
        // Each default already has its field's full width, so the layout stays intact when source
        // data is missing. tipoEntradaMovto keeps "0" when the identification mode is null or is
        // none of "0" to "5".
        String tipoGarantia = "000000";
        String periodoGarantia = "00";
        String valorGarantia = "0000000000";
        String chapaVendedor = "0000000";
        String formaPagamento = "00";
        String numeroCartao = "0000000000000";
        String digitoCartao = "0";
        String numeroContrato = "000000000";
        String taxaJuros = "00000000";
        String planoPagamento = "000";
        String nomeCliente = "";
        String tipoDocumento = "000";
        String numeroDocumento = "";
        String endereco = "";
        String complemento = "";
        String numeroCep = "00000000";
        String nomeBairro = "";
        String nomeMunicipio = "";
        String UF = "";
        String ddd = "000";
        String telefone = "0000000000";
        String cupomFiscalGarantia = "000000";
        String codigoArtigo = "000000";
        String valorArtigo = "0000000000";
        String numeroItem = "00";
        String tipoDocumentoFiscal = "0";
        String cupomFiscalVenda = "000000";
        String origemVenda = "V";
        String cartaoBandeirado = "0000000000000000000";
        String codigoArtigoNovo = "0000000000";
        String valorIOF = "0000000000";
        String descricaoProduto = "                                        ";
        String descricaoMarca = "                                        ";
        String tipoDocumento2 = "000";
        String numeroDocumento2 = "                              ";

        // Identification modes "2" to "5" all map to "D", and modes "0" and "1" map to "X".
        if (cmos.getModoIdentificacaoCliente() != null)
        {
            if(cmos.getModoIdentificacaoCliente().equals("5")) {
                tipoEntradaMovto = "D";
            }
            else if (cmos.getModoIdentificacaoCliente().equals("4"))
            {
                tipoEntradaMovto = "D";
            }
            else if (cmos.getModoIdentificacaoCliente().equals("3"))
            {
                tipoEntradaMovto = "D";
            }

            else if (cmos.getModoIdentificacaoCliente().equals("2"))
            {
                tipoEntradaMovto = "D";
            }
            else if (cmos.getModoIdentificacaoCliente().equals("1"))
            {
                tipoEntradaMovto = "X";
            }
            else if (cmos.getModoIdentificacaoCliente().equals("0"))
            {
                tipoEntradaMovto = "X";
            }
        }



        // May be null; every credit-account field below then keeps its zero-filled default.
        DadosClienteCrediario dadosClienteCrediarioRecebimento = cmos.getDadosClienteCrediario();

        resposta.append(tipoEntradaMovto);

        tipoGarantia =
            StringUtil.completeStringZERO(garantiaComplementar.getTipoGarantia(), 6);

        resposta.append(tipoGarantia);

        // The warranty period is concatenated with "" to turn it into a string before it is padded
        // to two characters.
        periodoGarantia =
            StringUtil.completeStringZERO(garantiaComplementar.getTempoGarantia() + "", 2);

        resposta.append(periodoGarantia);

        // valorArtigo uses the same formatting arguments (2, 10, no prefix or suffix, true), so
        // both money fields share one layout.
        valorGarantia =
            StringUtil.numeroToString(
                garantiaComplementar.getValorGarantia(),
                2,
                10,
                "",
                "",
                true);

        resposta.append(valorGarantia);

        chapaVendedor =
            StringUtil.completeStringZERO(dadosGarantia.getCodigoVendedor(), 7);

        resposta.append(chapaVendedor);

        // A pending payment forces form "01". Otherwise the payment form's key is padded to two
        // characters, and a key of "99" is sent as "02". With no form or no key, the field stays
        // "00".
        if(cmos.emPagtoPendente()){
	        	formaPagamento = StringUtil.completeStringZERO("1",2);
        }else if((cmos.getForma()!=null) && (cmos.getForma().getChaveString() != null)) {
            formaPagamento =
                StringUtil.completeStringZERO(
                    cmos.getForma().getChaveString(),
                    2);
            if (formaPagamento.trim().equalsIgnoreCase("99")) {
                formaPagamento = "02";
            }
        }

        resposta.append(formaPagamento);

        // The card number is padded with '0' to 13 characters. The check digit below uses the same
        // padding with a width of 1.
        if((dadosClienteCrediarioRecebimento != null) && (dadosClienteCrediarioRecebimento.getCodCartao() != null)) {
            numeroCartao =
                StringUtil.completaString(
                    dadosClienteCrediarioRecebimento.getCodCartao(),
                    13,
                    '0',
                    true);
        }

        resposta.append(numeroCartao);

        if((dadosClienteCrediarioRecebimento != null) && (dadosClienteCrediarioRecebimento.getDigitoCartao() != null)) {
            digitoCartao =
                StringUtil.completaString(
                    dadosClienteCrediarioRecebimento.getDigitoCartao(),
                    1,
                    '0',
                    true);
        }

        resposta.append(digitoCartao);

        // The contract number is trimmed before padding, so stray spaces do not count toward the
        // nine-character width.
        if((dadosClienteCrediarioRecebimento != null) && (dadosClienteCrediarioRecebimento.getNumeroContrato() != null)) {
            numeroContrato =
                StringUtil.completaString(
                    dadosClienteCrediarioRecebimento
                        .getNumeroContrato()
                        .trim(),
                    9,
                    '0',
                    true);
        }

        resposta.append(numeroContrato);

        // The monthly rate wins. The yearly rate is used only when the monthly rate is null, and
        // the field stays at eight zeros when both are null.
        if((dadosClienteCrediarioRecebimento != null) && (dadosClienteCrediarioRecebimento.getTaxaJurosMes() != null)) {
            taxaJuros =
                StringUtil.completaString(
                    dadosClienteCrediarioRecebimento
                        .getTaxaJurosMes()
                        .trim(),
                    8,
                    '0',
                    true);
        }
        else if((dadosClienteCrediarioRecebimento != null) && (dadosClienteCrediarioRecebimento.getTaxaJurosAno() != null)) {
            taxaJuros =
                StringUtil.completaString(
                    dadosClienteCrediarioRecebimento
                        .getTaxaJurosAno()
                        .trim(),
                    8,
                    '0',
                    true);
        }

        resposta.append(taxaJuros);

        // The plan key is padded to two characters first. For a fixed-installment plan, this value
        // is then replaced by the installment count.
        if(cmos.getPlanoPagamento() != null && cmos.getPlanoPagamento().getChaveString() != null) {
            planoPagamento =
                StringUtil.completaString(
                    cmos.getPlanoPagamento().getChaveString(),
                    2,
                    '0',
                    true);
        }
		if (cmos.getPlanoPagamento() != null) {
			PlanoPagamento plano = cmos.getPlanoPagamento();				 
			if (plano instanceof PlanoNumeroParcelasFixas) {					 
				// The installment count replaces the plan key. For example, a plan with 10
				// installments sends "10", which is then padded to three digits when appended.
				planoPagamento = ((PlanoNumeroParcelasFixas)plano).getParcelas().tamanho()+"";					 
			}
		}

        resposta.append(StringUtil.completeStringZERO(planoPagamento, 3));

        // The name is trimmed and padded to 25 characters. When no name exists, a single space
        // padded to the same width fills the slot.
        if((dadosGarantia != null) && (dadosGarantia.getNomeCliente() != null))
        {
            nomeCliente = dadosGarantia.getNomeCliente().trim();
            nomeCliente =
                StringUtil.completeStringCHAR(nomeCliente, 25);
            resposta.append(nomeCliente);
        }
        else{
            resposta.append(StringUtil.completeStringCHAR(ESPACO, 25));
        }

        // The document type reuses the same identification-mode code that set tipoEntradaMovto,
        // here zero-padded to three characters.
        if((cmos.getModoIdentificacaoCliente() != null))
        {
            tipoDocumento = cmos.getModoIdentificacaoCliente();
            tipoDocumento =
                StringUtil.completeStringZERO(tipoDocumento, 3);
        }

        resposta.append(tipoDocumento);

        CSIDebug.println(
            "MicEnviaConfirmacaoGarantiaComplementar :: Tipo Documento:: "
                + tipoDocumento);

        // The document value is converted with toString and trimmed, then padded to 30 characters.
        // When it is absent, the field is 30 characters of padding.
        if((dadosGarantia != null) && (dadosGarantia.getCpfcgc() != null))
        {
            numeroDocumento = dadosGarantia.getCpfcgc().toString().trim();

            numeroDocumento =
                StringUtil.completeStringCHAR(numeroDocumento, 30);
            resposta.append(numeroDocumento);
        }
        else
        {
            resposta.append(StringUtil.completeStringCHAR(ESPACO, 30));          
        }

        if((dadosGarantia != null) && (dadosGarantia.getEndereco() != null) && (dadosGarantia.getEndereco().getLogradouro() != null))
        {
            endereco = dadosGarantia.getEndereco().getLogradouro().trim();
            endereco = StringUtil.completeStringCHAR(endereco, 60);
            resposta.append(endereco);
        }
        else{
            resposta.append(StringUtil.completeStringCHAR(ESPACO, 60));
        }

        // The address complement is never filled from data; it is always 25 characters of padding.
        complemento = StringUtil.completeStringCHAR(ESPACO, 25);

        resposta.append(complemento);

        // The postal code is trimmed and zero-padded to eight characters. A missing endereco or
        // CEP keeps "00000000".
        if((dadosGarantia != null) && (dadosGarantia.getEndereco() != null) && (dadosGarantia.getEndereco().getCEP() != null))
        {
            numeroCep = dadosGarantia.getEndereco().getCEP().trim();

            numeroCep = StringUtil.completeStringZERO(numeroCep, 8);
        }

        resposta.append(numeroCep);

        if((dadosGarantia != null) && (dadosGarantia.getEndereco() != null) && (dadosGarantia.getEndereco().getBairro() != null))
        {
            nomeBairro = dadosGarantia.getEndereco().getBairro().trim();

            nomeBairro =
                StringUtil.completeStringCHAR(nomeBairro, 20);
            resposta.append(nomeBairro);
        }
        else{
            resposta.append(StringUtil.completeStringCHAR(ESPACO, 20));
        }

        if((dadosGarantia != null) && (dadosGarantia.getEndereco() != null) && (dadosGarantia.getEndereco().getCidade() != null))
        {
            nomeMunicipio = dadosGarantia.getEndereco().getCidade().trim();

            nomeMunicipio =
                StringUtil.completeStringCHAR(nomeMunicipio, 40);
            resposta.append(nomeMunicipio);
        }
        else{
            resposta.append(StringUtil.completeStringCHAR(ESPACO, 40));
        }

        if((dadosGarantia != null) && (dadosGarantia.getEndereco() != null) && (dadosGarantia.getEndereco().getUF() != null))
        {
            UF = dadosGarantia.getEndereco().getUF().trim();

            UF = StringUtil.completeStringCHAR(UF, 2);
            resposta.append(UF);
        }
        else
        {
            resposta.append(StringUtil.completeStringCHAR(ESPACO, 2));
        }

        // The area code is cut to its first three characters before padding, so a longer value
        // cannot widen the field and shift every later field.
        if((dadosGarantia != null) && (dadosGarantia.getTelefone() != null) && (dadosGarantia.getTelefone().getDDD() != null))
        {
            ddd = dadosGarantia.getTelefone().getDDD().trim();

            if (ddd.length() > 3) {
                ddd = ddd.substring(0, 3);
            }

            ddd = StringUtil.completeStringZERO(ddd, 3);
        }

        resposta.append(ddd);

        if((dadosGarantia != null) && (dadosGarantia.getTelefone() != null) && (dadosGarantia.getTelefone().getNumero() != null))
        {
            telefone = dadosGarantia.getTelefone().getNumero().trim();

            // The phone number is not truncated, only padded to ten characters, so any longer
            // value keeps its full length.
            telefone = StringUtil.completeStringZERO(telefone, 10);
        }

        resposta.append(telefone);

        // A null or empty warranty receipt number is sent as "0" padded to six characters.
        String numCupom = "0";
        if((dadosGarantia != null) && (dadosGarantia.getNumeroCupomGarantia() != null) && (!dadosGarantia.getNumeroCupomGarantia().equals("")))
        {
            numCupom = dadosGarantia.getNumeroCupomGarantia();
        }

        cupomFiscalGarantia =
            StringUtil.completeStringZERO("" + numCupom, 6);

        resposta.append(cupomFiscalGarantia);

        // Resolves the article code in three steps. First comes the local catalog lookup, which
        // returns "" on any failure. If that is blank, the remote product query runs. If the
        // remote query throws, the first six characters of the warranty product code are padded
        // with '0' to ten characters. Any exception that escapes the whole block leaves
        // codigoArtigo at "000000".
        String artigo = "";
        try {
        	artigo = buscaCodigoExternoProduto(componente,new CodGeral(garantiaComplementar.getCodigoProduto()),dadosGarantia.getTipoVendaFinanciada(),garantiaComplementar.getCodigoProduto());
	        if(artigo == null || artigo.trim().equals("")){
				try {
					CSIDebug.println("MicEnviaConfirmacaoGarantiaComplementar :: enviarMensagem :: vai buscar o produto remoto");
		        	// The remote lookup uses the warranty's automation code, whereas the local
		        	// lookup above used the warranty product code.
		        	CodAutomacao codAutomacao = new CodAutomacao(dadosGarantia.getCodigoAutomacaoProduto());			    				    	 		    	 
					Produto produto = buscaProdutoRemoto(componente,codAutomacao);
					artigo = produto.getCodigoExterno();
				}catch (Exception e) {
				    CSIDebug.println("MicEnviaConfirmacaoGarantiaComplementar :: enviarMensagem :: nao achou o produto remoto");
					artigo = garantiaComplementar.getCodigoProduto();
					artigo = artigo.substring(0, 6);
					artigo = StringUtil.completaString(artigo,10,'0',false);
				}
	        }
			// Padding to at least six characters lets substring(0,6) run on short codes. Longer
			// codes are cut to their first six characters for this field.
			String temp                                                  = StringUtil.completeStringZERO(artigo, 6);
			
			codigoArtigo = temp.substring(0,6);

        }catch(Exception e){
        	
        }
        // The product value is filled only when it is non-null and greater than zero; zero or null
        // keeps ten zeros.
        if(dadosGarantia.getValorProdutoGarantia() != null && dadosGarantia.getValorProdutoGarantia().greater(CSIBigDecimal.ZERO)) {
        	valorArtigo =
          			StringUtil.numeroToString(
          				dadosGarantia.getValorProdutoGarantia(),
          				2,
          				10,
          				"",
          				"",
          				true);	

        }
        resposta.append(codigoArtigo);

        resposta.append(valorArtigo);

        // The item number comes from the counter in processa, which increases by one per unit
        // across all warranties sent in the run.
        numeroItem = "" + numeroItemGarantia;

        resposta.append(StringUtil.completeStringZERO(numeroItem, 2));

        // The financed-sale type becomes the fiscal document type only when non-empty; otherwise
        // "0" is sent. The value "3" also changes origemVenda below, and in
        // buscaCodigoExternoProduto it switches the lookup to the automation code.
        if (dadosGarantia.getTipoVendaFinanciada() != null && !dadosGarantia.getTipoVendaFinanciada().equalsIgnoreCase("")){
            tipoDocumentoFiscal = dadosGarantia.getTipoVendaFinanciada();
        }
			
        resposta.append(tipoDocumentoFiscal);
        CSIDebug.println("Tipo Documento Fiscal:: " + tipoDocumentoFiscal);
        
        // The sale receipt number is concatenated with "" before being zero-padded to six
        // characters.
        cupomFiscalVenda =
            StringUtil.completeStringZERO(""+dadosGarantia.getNumeroCupom(),6);
        
        resposta.append(cupomFiscalVenda);
        CSIDebug.println("Cupom Fiscal Venda:: " + cupomFiscalVenda);

        if (tipoDocumentoFiscal.equalsIgnoreCase("3")) {
            origemVenda = "P";
        }

        // The origin is "V" unless the fiscal document type is "3" (case-insensitive compare), in
        // which case it is "P".
        resposta.append(StringUtil.completaString(origemVenda,1,' ',true));
        CSIDebug.println("MicEnviaConfirmacaoGarantiaComplementar :: Origem Venda = "+origemVenda);

        // The branded card code is padded with '0' to 19 characters. Without one, the all-zero
        // default is appended.
        if(dadosGarantia != null && dadosGarantia.getCodCartaoBandeirado() != null) {
            resposta.append(StringUtil.completaString(dadosGarantia.getCodCartaoBandeirado(), 19, '0', true));
        }
        else {
            resposta.append(StringUtil.completaString(cartaoBandeirado, 19, '0', true));
        }
        
        CSIDebug.println("MicEnviaConsLibercaoVenda::Cartao Bandeirado = "+cartaoBandeirado);

        String codigoProduto = null;
        
        try {
            // Unlike codigoArtigo, which keeps only six characters, this field carries the full
            // resolved article code padded to ten. It stays all zeros only when artigo is null.
            codigoProduto = artigo;
				
				if(codigoProduto!= null)
				{
					codigoArtigoNovo = StringUtil.completeStringZERO(codigoProduto,10);
				}
        }
        catch(Exception e) {
            CSIDebug.println(e);
        }
        
        resposta.append(codigoArtigoNovo);
        
        CSIDebug.println("MicEnviaConfirmacaoGarantiaComplementar::Codigo artigo = " + codigoArtigoNovo );

        // The tax amount is the warranty value times the configured factor, minus the warranty
        // value itself. The comma in the parameter is turned into a dot so CSIBigDecimal can parse
        // it. The decimal point is then removed. For example, if the product comes to 106.38 for a
        // value of 100.00, the difference 6.38 becomes "638" before padding to ten characters. A
        // missing or unparsable parameter lands in the catch and sends ten zeros.
        String valIOF = ParametrosGeraisPDV.getDescricao("PERCENTUAL_IOF_GARANTIA");
        try {
			valIOF = valIOF.replaceFirst(",",".");
			CSIBigDecimal IOF = new CSIBigDecimal(valIOF);			
			CSIBigDecimal calculo = garantiaComplementar.getValorGarantia().multiply(IOF,2 ,1);			
			calculo = calculo.subtract(garantiaComplementar.getValorGarantia()); 
			valorIOF = StringUtil.removeChar(calculo.toString(),'.');
			valorIOF = StringUtil.completaString(valorIOF, 10, '0', true);         
        }
        catch(Exception e) {
            CSIDebug.println(e);
	    valorIOF = "0000000000";
        }

        resposta.append(valorIOF);
        
	    CSIDebug.println("MicEnviaConfirmacaoGarantiaComplementar::Valor do imposto sobre operacoes financeiras = " + valorIOF );
	    
	    String descricao = null;
	    
		try {
		    descricao = dadosGarantia.getDescricaoProduto();
		    if(descricao!= null) {
		        // The product description is fitted to 40 characters with spaces. A null
		        // description or any exception keeps the 40-blank default.
		        descricaoProduto =  StringUtil.completaString(descricao,40,' ',4);
			}
		}
	    catch(Exception e) {
		    CSIDebug.println(e);
		}
		
        resposta.append(descricaoProduto);
        
	    CSIDebug.println("MicEnviaConfirmacaoGarantiaComplementar::Descricao do produto = " + descricaoProduto );
		
        try {
            // A brand description exists only on extensible warranties. Values longer than 40
            // characters are cut, and shorter ones are padded. Any other warranty type, or an
            // exception, keeps 40 blanks.
            if(garantiaComplementar != null && garantiaComplementar instanceof GarantiaComplementarExtensivel) {
                GarantiaComplementarExtensivel garantiaExtensivel = (GarantiaComplementarExtensivel) garantiaComplementar;
                descricaoMarca = garantiaExtensivel.getDescricaoMarca();
                if(descricaoMarca != null && descricaoMarca.length() > 40) {
                    descricaoMarca = descricaoMarca.substring(0,40);
                }
                else {
                    descricaoMarca = StringUtil.completaString(descricaoMarca,40,' ',4);
                }
            }
		}
	    catch(Exception e) {
		    CSIDebug.println(e);
		}
        
        resposta.append(descricaoMarca);
        
	    CSIDebug.println("MicEnviaConfirmacaoGarantiaComplementar::Descricao da Marca do Produto = " + descricaoMarca );
        
	    // The second document type is always "003", regardless of customer data.
	    tipoDocumento2 = "003";
	    
        resposta.append(tipoDocumento2);
        
	    CSIDebug.println("MicEnviaConfirmacaoGarantiaComplementar::Tipo do Documento 2 = " + tipoDocumento2 );
        
	    try {
            // The RG value is padded with '0' (not spaces) to 30 characters. Without one, the
            // 30-space default is sent.
            String rg = dadosGarantia.getRg();
            if(rg!= null) {
                numeroDocumento2 =  StringUtil.completaString(rg,30,'0',true);
            }
		}
	    catch(Exception e) {
		    CSIDebug.println(e);
		}
        
        resposta.append(numeroDocumento2);
        
	    CSIDebug.println("MicEnviaConfirmacaoGarantiaComplementar::Numero do Documento 2 = " + numeroDocumento2 );

        CSIDebug.println("  MicEnviaConfirmacaoGarantiaComplementar :: enviaMensagem() :: mensagem enviada = "  + resposta.toString());
        CSIDebug.println("MicEnviaConfirmacaoGarantiaComplementar :: enviaMensagem() :: tamanho da mensagem enviada = "  + resposta.toString().length());

        // The offline copy must be stored before recebeRetorno runs, because recebeRetorno
        // forwards getEfetivacaoOff when the concentrator check fails. Since each unit sends and
        // then receives, the stored copy always matches the message just sent.
        setEfetivacaoOff(formatarStringEfetivacaoOff(resposta.toString(),tamanho));
        
        // With a null stream, the message is only built and stored; nothing is traced or written.
        if (saida != null) {

            gerarTrace("054","in",resposta.toString());
            // getBytes uses the platform default charset, so the byte length equals the character
            // count only for single-byte characters.
            x.write(resposta.toString().getBytes());
            saida.write(x.toByteArray());

        }

        // processa ignores this return value; the message reaches the host only through saida.
        return resposta.toString();
    }
    
    
    
	/**
	 * Shows PDV83 on the operator display, reads the host, port and timeout parameters, and sends
	 * a full product query with the store code, waiting synchronously for the answer. Any failure,
	 * including display errors, an unparsable timeout, a reply of another type or a null product,
	 * becomes ExcecaoObjetoInexistente. enviarMensagem catches this to fall back to the warranty
	 * product code.
	 */
	private Produto buscaProdutoRemoto(Componente componente, CodAutomacao codigo) throws ExcecaoObjetoInexistente{

		Produto prod = null;

		try{
			componente.getPerifericos().limpaDisplay("Operador");
			componente.getPerifericos().imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"),"");

			String ip = ParametrosGeraisPDV.getDescricao("IP_EP");
			String porta = ParametrosGeraisPDV.getDescricao("PORTA_EP");
			long timeout = Long.parseLong(ParametrosGeraisPDV.getDescricao("TIMEOUT"));
			MensagemSolicitacaoProduto mensagemSolicitacao = new MensagemSolicitacaoProduto(codigo,componente.getConfiguracao().getCodigoLoja(),MensagemSolicitacaoProduto.CONSULTA_CHEIA);

			RespostaSolicitacaoProduto respostaSolicitacaoProduto = (RespostaSolicitacaoProduto)SyncEnviaMensagem.enviaMensagemImediata(mensagemSolicitacao, new Servico(new Host(ip),porta), timeout);
			prod = respostaSolicitacaoProduto.getProduto();


		}catch (Exception ex){
			throw new ExcecaoObjetoInexistente();
		}

		if (prod == null){
			throw new ExcecaoObjetoInexistente();
		}

		return prod;
	}

	/**
	 * Returns 0 after the whole warranty list is processed and 1 on the first failure. Units sent
	 * before a failure are not rolled back, and the CMOS warranty lines are kept on any failure. A
	 * display error at the start is reported as ERRO9 before anything is sent.
	 */
	public int processa(
        Componente componente,
        EventoTransicaoEstado evento,
        ParametroMacroOperacao macroOperacao) {
        
        CSIDebug.println("MicEnviaConfirmacaoGarantiaComplementar :: processa :: Iniciou");

        ControladorPerifericos control = componente.getPerifericos();
        GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();

        try {
            control.limpaDisplay("Operador");
            control.imprimeDisplayOperador(
                MensagensPDV.getDescricao("PDV83"),"");
        } catch (ExcecaoNaoLocal ex) {
            TransacaoErroPerifericos transacaoErroUm =
                TransacaoErroPerifericos.getTransacao(
                    "Erro ocorrido no Display ou Teclado",
                    ex,
                    componente.getEstadoMacroOperacao(),
                    new String[] { this.getClass().getName()},
                    this.getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErroUm,"ERRO9");
            return 1;
        }

        try {

            Vector dadosGarantia = null;

            int tamanho = 0;

            int numeroItem = 1;

            // A null warranty list sends nothing but still reaches the cleanup below and returns
            // 0.
            if(cmos.getGarantiasComplementares() != null) {
                dadosGarantia = cmos.getGarantiasComplementares();

                tamanho = dadosGarantia.size();

                for(int i = 0; i < tamanho; i++) {
                    DadosGarantiaComplementar dadosGar =
                        (DadosGarantiaComplementar) dadosGarantia.get(i);
                    
						// A quantity of 0 is treated as 1, so every eligible warranty line
						// produces at least one message.
						int quantidadeVendida = 1;	
                    	if (dadosGar.getQuantidadeGarantia() != 0)
                    		quantidadeVendida = dadosGar.getQuantidadeGarantia(); 
                    	
						// Warranty types listed in the financial-product parameters are skipped
						// entirely: no message is sent and the item counter does not advance.
						if (!verificaProdutoFinanceiro(dadosGar.getGarantiaComplementar().getTipoGarantia())){
						 
					        for (int j=0; j<quantidadeVendida; j++) {


                        // A fresh connection is created and opened for each unit, using the
                        // inherited consult timeout. If opening fails, the method returns 1
                        // immediately, without an error transaction, and the remaining units are
                        // never sent.
                        ConectorTCPIP conexao = inicializaConexao(componente);

                        try {
                            CSIDebug.println(
                                "MicEnviaConfirmacaoGarantiaComplementar :: processa() :: Iniciando conexão");
                            conexao.abreConexao(time_out_consulta); // Abre a conexao!
                            CSIDebug.println(
                                "MicEnviaConfirmacaoGarantiaComplementar :: processa() :: Conexão iniciada");
                        }
                        catch (Exception e) {
                            CSIDebug.println(
                                "MicEnviaConfirmacaoGarantiaComplementar :: Mensagem vai ser enviada para o EP");

                            return 1;
                        }

                        InputStream entrada = null; /** Fluxo de bytes de entrada. */
                        OutputStream saida = null; /** Fluxo de bytes de saida. */

                        // If the streams cannot be obtained, the connection is closed first. If
                        // closing also fails, the method returns 1 without reporting. Otherwise it
                        // reports ERRO28 and then returns 1.
                        try { // Obtendo os fluxos...
                            entrada = conexao.getFluxoEntrada();
                            saida = conexao.getFluxoSaida();
                        }
                        catch (ExcecaoConexaoNaoEstabelecida e) {
                            try {
                                conexao.fechaConexao(0);
                            }
                            catch (Throwable ex) {
                                return 1;
                            }

                            TransacaoErroComunicacao transacaoErroUm =
                                TransacaoErroComunicacao.getTransacao(
                                    "Erro de comunicação",
                                    e,
                                    componente.getEstadoMacroOperacao(),
                                    new String[] { this.getClass().getName()},
                                    this.getNumeroTransacao(componente),
                                    componente
                                        .getConfiguracao()
                                        .getNumeroComponente(),
                                    componente.getConfiguracao().getCodigoLoja());
                            componente.trataExcecaoMic(transacaoErroUm,"ERRO28");


                            CSIDebug.println("MicEnviaConfirmacaoGarantiaComplementar :: Mensagem vai ser enviada para o EP");

                            return 1;
                        }
                        // a conexao esta aberta e eu tenho os fluxos preparados para uso!
                        CSIDebug.println("MicEnviaConfirmacaoGarantiaComplementar :: processa() :: enviar a mensagem ");
                        // Sending must come before receiving, because recebeRetorno relies on the
                        // offline copy that enviarMensagem stores.
                        enviarMensagem(componente, saida, cmos, dadosGar, numeroItem);
                        CSIDebug.println("MicEnviaConfirmacaoGarantiaComplementar :: processa() :: terminou de enviar a mensagem ");
                        CSIDebug.println("MicEnviaConfirmacaoGarantiaComplementar :: processa() :: vou receber a resposta da mensagem ");
                        // The boolean result is not checked, so a reply code other than "00" does
                        // not stop the loop. Only an exception thrown while sending or reading
                        // ends the run, through the Throwable catch below.
                        recebeRetorno(entrada, componente, cmos);
                        CSIDebug.println("MicEnviaConfirmacaoGarantiaComplementar :: processa() :: resposta da mensagem recebida ");

                        //terminei de enviar a mensagem
                        numeroItem += 1;

                        try {
                            CSIDebug.println("MicEnviaConfirmacaoGarantiaComplementar :: processa() :: vai fechar a conexao ");
                            // A close failure is reported as ERRO28 and returns 1, even though
                            // this unit's reply was already read.
                            conexao.fechaConexao(0);
                            CSIDebug.println("MicEnviaConfirmacaoGarantiaComplementar :: processa() :: conexao fechada ");
						} catch (ExcecaoConexaoNaoEstabelecida e) {
	                        
	                        CSIDebug.println("MicEnviaConfirmacaoGarantiaComplementar :: processa() :: Excecao conexao nao estabelecida "+ e );
	                        TransacaoErroComunicacao transacaoErroUm = TransacaoErroComunicacao.getTransacao("Erro de comunicação", e, componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName()}, this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                            componente.trataExcecaoMic(transacaoErroUm,"ERRO28");
                            
                            return 1;
						}

                    }
                }
            }
            }
        }
        catch(Throwable e) {
            // Any exception from building, sending or reading a message ends the run with 1, and
            // the CMOS warranty lines are not cleared.
            CSIDebug.println("MicEnviaConfirmacaoGarantiaComplementar :: processa() :: Throwable :: " + e);
            return 1;
        }

        // Cleanup runs only when no payment is pending. It removes the warranty lines and resets
        // the last-product flags. An ExcecaoNaoLocal here is only logged, and the method still
        // returns 0.
        if(!cmos.emPagtoPendente()) {
            try {
                cmos.excluiLinhaGarantiasComplementares();

                cmos.setVendeuGarantiaUltimoProdutoRegist(false);

                cmos.setQtdProdutoFinanceiroUltimoProdutoRegist(0);
            }
            catch(ExcecaoNaoLocal e) {
                CSIDebug.println("MicEnviaConfirmacaoGarantiaComplementar :: processa() :: ExcecaoNaoLocal :: " + e);
            }
        }

        CSIDebug.println(
            new StringBuffer(
                "MicEnviaConfirmacaoGarantiaComplementar :: processa() :: ")
                .append("RETURN DEFAULT")
                .toString());

        return 0;
    }



	/**
	 * Recebe o retorno: confirma ou nega a venda a partir do retorno do site externo.
	 */
	protected boolean recebeRetorno(
		InputStream entrada,
		Componente componente,
		GerenciadorCMOS cmos)
		throws ExcecaoParametroInvalido, Exception {
		// Starts as true and turns false only when the header's result code differs from "00".
		boolean temp = true;

		byte msg2[] = new byte[2054];

		// The result of this single read call is not looped on, so the buffer holds only what that
		// one call delivered, and any unfilled bytes stay zero.
		entrada.read(msg2);

		// The length is stored in two bytes, low byte first. For example, bytes 0x2C then 0x02
		// give 2 * 256 + 44 = 556 bytes of payload.
		int tamanho = byteToUnsignedInt(msg2[1]) * 256 + byteToUnsignedInt(msg2[0]);


		CSIDebug.println("MicEnviaConfirmacaoGarantiaComplementar::::tamnho da resposta = "+tamanho);
		byte msg[] = new byte[tamanho];

		// The payload starts at offset 2. A declared length above 2052 runs past the buffer. The
		// exception is caught and logged, and the bytes copied up to that point are kept.
		try{
			for(int i = 0; i < tamanho; i++) {
				msg[i] = msg2[i + 2];
			}
		}catch(Exception e) {
			CSIDebug.println(e);
		}

		String mensagem = new String(msg);

        CSIDebug.println("MicEnviaConfirmacaoGarantiaComplementar:: Recebe Mensagem ::Resposta= " + mensagem);

		// The payload must hold at least 80 characters. A shorter reply throws here, which ends
		// processa with 1 through its Throwable catch.
		String cabecalho = mensagem.substring(0, 80);

		// The request result is the two characters at positions 54 and 55 of the 80-character
		// header.
		String resultadoRequisicao = cabecalho.substring(54, 56);

        CSIDebug.println("MicEnviaConfirmacaoGarantiaComplementar:: Recebe Mensagem ::Resultado da Requisicao= " + resultadoRequisicao);
        
		if(!resultadoRequisicao.equalsIgnoreCase("00")) {
			temp = false;
		}

		// This check is independent of the result code. Whenever the concentrator check fails, the
		// stored offline copy of the message just sent is forwarded to the external system.
		if (!validaResultadoConcentrador(cabecalho)){
			enviaTransacaoSistemaExterno(componente, cmos, getEfetivacaoOff());
		}

		return temp;
	}
	
	
	/**
	 * Looks up the product inside a catalog transaction and returns its external code. For sale
	 * type "3", the last character of the product code is dropped and the lookup uses the
	 * automation code; any other type uses the general code. Any exception, including a null
	 * product, rolls back the transaction, ignores rollback errors, prints the trace and returns
	 * "".
	 */
	private String buscaCodigoExternoProduto(Componente componente, CodGeral codigo,String tipoVendaPedido,String codigoProduto) {
		
		String retorno = "";
		try {
			CADBancoProdutos cadBanco = componente.getConcentradorCadastros().getCadastroBancoProdutos();
			CadastroProduto cad = componente.getConcentradorCadastros().getCadastroProduto();
			
			cadBanco.beginTransaction(6);
			
			Produto produto = null;
			/*
			 * Venda tipo 3: busca o produto pelo codigo de automacao, sem o ultimo digito.
			 */
			if(tipoVendaPedido != null && tipoVendaPedido.equalsIgnoreCase("3")) {
				// An empty product code makes length()-1 negative, so substring throws here, and
				// the method returns "" through the catch.
				CodAutomacao codAutomacao = new CodAutomacao(codigoProduto.substring(0, codigoProduto.length()-1));
				produto = cad.buscaPorCodAutomacaoPDV(codAutomacao);			
			}else {
			produto = cad.busca(codigo);
			}

			retorno = produto.getCodigoExterno();

			// Commit is reached only after both the lookup and getCodigoExterno succeed, so a null
			// product never commits.
			componente.getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();
		} catch (ExcecaoCADFatal e) {
			try {componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();}catch (Exception ef){}
			e.printStackTrace();
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			try {componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();}catch (Exception ef){}
			e.printStackTrace();
		} catch (ExcecaoCADOpcaoInvalida e) {
			try {componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();}catch (Exception ef){}
			e.printStackTrace();
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try {componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();}catch (Exception ef){}
			e.printStackTrace();
		} catch (ExcecaoObjetoInexistente e) {
			try {componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();}catch (Exception ef){}
			e.printStackTrace();
		} catch (ExcecaoErroCAD e) {
			try {componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();}catch (Exception ef){}
			e.printStackTrace();
		} catch (Exception e) {
			try {componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();}catch (Exception ef){}
			e.printStackTrace();
		}
		return retorno;
	}
    
	/**
	 * Returns true when the type exactly matches one entry of any of the four comma-separated code
	 * parameters. Entries are neither trimmed nor case-folded. For example, "10,20" matches "20",
	 * but "10, 20" yields " 20", which does not. A null parameter makes split throw; in processa,
	 * that ends the run with 1.
	 */
	public boolean verificaProdutoFinanceiro(String tipo) {
            
            
            String constantesAssistencia = ParametrosGeraisPDV.getDescricao("CODIGOS_ASSISTENCIA_COMPUTADOR");
            List colecaoAssistencia = Arrays.asList(constantesAssistencia.split(","));
            
            String constantesInstalaBem = ParametrosGeraisPDV.getDescricao("CODIGOS_INSTALA_BEM");
            List colecaoInstalaBem = Arrays.asList(constantesInstalaBem.split(","));
            
            String constantesCasaMob = ParametrosGeraisPDV.getDescricao("CODIGOS_CASA_MOBILIADA");
            List colecaoCasaMob = Arrays.asList(constantesCasaMob.split(","));
            
            String constantesProtecaoMais = ParametrosGeraisPDV.getDescricao("CODIGOS_PROTECAO_MAIS");
            List colecaoProtecaoMais = Arrays.asList(constantesProtecaoMais.split(","));            
            
            if (colecaoAssistencia != null && colecaoInstalaBem != null && colecaoCasaMob!= null && colecaoProtecaoMais != null ){            
                
                    if((colecaoAssistencia.contains(tipo)) || (colecaoInstalaBem.contains(tipo)) || (colecaoCasaMob.contains(tipo)) || (colecaoProtecaoMais.contains(tipo))){            
                            return true;
                    }else{
                            return false;
                    }
            }
            return false;
	}
    	
    
}
