package com.fensaro.components.sc.lotes;

import com.fensaro.info.constantes.TiposPreparo;
import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.DadoCodGeral;
import com.fensaro.info.produtos.Alimento;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtos.DadoCodAutomacao;
import com.fensaro.info.produtos.DadoInformacoesEspecificasProduto;
import com.fensaro.info.produtos.DadoMultiplaEmbalagem;
import com.fensaro.info.produtos.DadoOpcaoVetorMultiplaEmbalagem;
import com.fensaro.info.produtos.DadoPreco;
import com.fensaro.info.produtos.DadoPrecoPadrao;
import com.fensaro.info.produtos.DadoPrecoVenda;
import com.fensaro.info.produtos.DadosEmbalagemQuantidade;
import com.fensaro.info.produtos.DadosProduto;
import com.fensaro.info.produtos.Informatica;
import com.fensaro.info.produtos.Medicamento;
import com.fensaro.info.produtos.Moda;
import com.fensaro.info.produtos.Preco;
import com.fensaro.info.produtos.PrecoPadrao;
import com.fensaro.info.produtos.PrecoVenda;
import com.fensaro.info.produtos.Textil;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.ftp.IntMonitorDownloadFtp;
import com.fensaro.util.CSIBigDecimal;
import java.text.SimpleDateFormat;
import java.util.Vector;

public class ScLibera implements IntMonitorDownloadFtp {
	/**
	 * Turns one "~_~" delimited product record into a DadosProduto, filling
	 * codes, packaging, prices, dates, specific product information and tax
	 * fields.
	 */
	private DadosGerais montaDadosGeraisProduto(String registro) throws Exception {

		String delimitador = "~_~";
		// The negative limit keeps trailing empty fields, so a record ending in blank columns
		// still yields every position. Each field below is read by position only, so the record
		// layout is fixed by the order of the reads.
		String[] campos = registro.split(delimitador, -2);
		String tmp = "";

		// Every read pre-increments this index, so the first field is index 0 and each later read
		// moves one column on. Adding, removing or reordering a read shifts every field after it.
		int camposIndex = 0;

		SimpleDateFormat formatDataHora = new SimpleDateFormat(
				"dd/MM/yyyy hh:mm:ss");
		// /////////////////////////////////////////////////////////////
		// Dados
		// /////////////////////////////////////////////////////////////

		DadosProduto dados = new DadosProduto();

		DadoCodGeral codProduto = new DadoCodGeral();
		// Field 0 is the product code. It is read without the pre-increment, so the index stays at
		// 0 until the next field.
		codProduto.setValor(new CodGeral(campos[camposIndex]));
		dados.setNscu(codProduto);

		/*
		 * Codigo Externo
		 */
		DadoString codProdutoExterno = new DadoString();
		codProdutoExterno.setValor(campos[++camposIndex]);
		dados.setCodigoExterno(codProdutoExterno);

		/*
		 * Multipla Embalagem
		 */
		DadoMultiplaEmbalagem multiEmb = new DadoMultiplaEmbalagem();
		DadoCodAutomacao codAutomacao = new DadoCodAutomacao();
		CodAutomacao codAut = new CodAutomacao(campos[++camposIndex]);
		// The automation code is stored with its check digit joined by a dash, for example code
		// "789100" with digit "5" becomes "789100-5".
		codAutomacao.setCodigo(codAut.getCodigo() + "-" + codAut.getDigito());
		codAutomacao.setTipo(campos[++camposIndex]);
		multiEmb.setCodigoAutomacao(codAutomacao);

		DadosEmbalagemQuantidade dadoEmb = new DadosEmbalagemQuantidade();
		tmp = campos[++camposIndex];
		// A blank quantity leaves the wrapper without a value instead of failing. The same blank
		// check is used for the other optional numbers and dates below.
		if (tmp != null && !tmp.trim().equals("")) {
			dadoEmb.setQuantidade(new CSIBigDecimal(tmp));
		}
		dadoEmb.setUnidade(campos[++camposIndex]);
		dadoEmb.getUnidade().setAltera(true);
		multiEmb.setEmbalagemVenda(dadoEmb);

		DadoOpcaoVetorMultiplaEmbalagem opcaoVetor = new DadoOpcaoVetorMultiplaEmbalagem();
		opcaoVetor.setMultiplaEmbalagem(multiEmb);

		Vector vetor = new Vector();
		vetor.add(opcaoVetor);

		DadoVetor dadoVetor = new DadoVetor();
		dadoVetor.setValor(vetor);

		dados.setMultiplasEmbalagens(dadoVetor);

		DadoCSIBigDecimal qtdUnitaria = new DadoCSIBigDecimal();
		tmp = campos[++camposIndex];
		if (tmp != null && !tmp.trim().equals("")) {
			qtdUnitaria.setValor(new CSIBigDecimal(tmp));
		}

		dados.setQtdeUnitariaLiquida(qtdUnitaria);

		DadoCSIBigDecimal vlCustoUnitario = new DadoCSIBigDecimal();
		tmp = campos[++camposIndex];
		if (tmp != null && !tmp.trim().equals("")) {
			vlCustoUnitario.setValor(new CSIBigDecimal(tmp));
		}
		dados.setCustoUnitario(vlCustoUnitario);

		DadoBoolean indicador = new DadoBoolean();
		// Only the first character of this field is converted. An empty field makes charAt(0)
		// throw, so this column must always hold at least one character.
		indicador.setValor(ConversorTiposBanco.charToBoolean(campos[++camposIndex].charAt(0)));
		dados.setIndicadorIsencaoPISCOFINS(indicador);

		/*
		 * Peso Bruto
		 */
		DadoCSIBigDecimal pesoBruto = new DadoCSIBigDecimal();
		tmp = campos[++camposIndex];
		if (tmp != null && !tmp.trim().equals("")) {
			pesoBruto.setValor(new CSIBigDecimal(tmp));
		}
		dados.setPesoBruto(pesoBruto);

		/*
		 * Peso Liquido
		 */
		DadoCSIBigDecimal pesoLiquido = new DadoCSIBigDecimal();
		tmp = campos[++camposIndex];
		if (tmp != null && !tmp.trim().equals("")) {
			pesoLiquido.setValor(new CSIBigDecimal(tmp));
		}
		pesoLiquido.setAltera(true);
		dados.setPesoLiquido(pesoLiquido);

		/*
		 * Descricao Completa
		 */
		DadoString descCompleta = new DadoString();
		descCompleta.setValor(campos[++camposIndex]);
		dados.setDescricaoCompleta(descCompleta);

		/*
		 * Descricao Compacta
		 */
		DadoString descCompacta = new DadoString();
		descCompacta.setValor(campos[++camposIndex]);
		dados.setDescricaoCompacta(descCompacta);

		/*
		 * Pais de fabricacao
		 */
		DadoString paisFabricacao = new DadoString();
		paisFabricacao.setValor(campos[++camposIndex]);
		dados.setPaisFabricacao(paisFabricacao);

		DadoString path = new DadoString();
		path.setValor(campos[++camposIndex]);
		dados.setReferenciaImagem(path);

		/*
		 * Embalagem de compra
		 */
		DadosEmbalagemQuantidade embalagem = new DadosEmbalagemQuantidade();
		embalagem.setUnidade(campos[++camposIndex]);
		// Unlike the quantity above, this quantity is passed to the constructor with no blank
		// check.
		embalagem.setQuantidade(new CSIBigDecimal(campos[++camposIndex]));
		dados.setEmbalagemCompra(embalagem);

		/*
		 * Mercadologico
		 */
		DadoString mercadologico = new DadoString();
		mercadologico.setValor(campos[++camposIndex]);
		mercadologico.setDescricao(campos[++camposIndex]);
		dados.setMercadologico(mercadologico);

		DadoString unidade = new DadoString();
		unidade.setValor(campos[++camposIndex]);
		dados.setUnidadeQtde(unidade);

		DadoString tipoEtiquetaProduto = new DadoString();
		tipoEtiquetaProduto.setValor(campos[++camposIndex]);
		dados.setTipoEtiquetasProduto(tipoEtiquetaProduto);

		DadoString tipoEtiquetaGondola = new DadoString();
		tipoEtiquetaGondola.setValor(campos[++camposIndex]);
		dados.setTipoEtiquetasGondola(tipoEtiquetaGondola);

		DadoString origemProduto = new DadoString();
		origemProduto.setValor(campos[++camposIndex]);
		dados.setOrigemProduto(origemProduto);

		DadoString tipoProduto = new DadoString();
		tipoProduto.setValor(campos[++camposIndex]);
		tipoProduto.setDescricao(campos[++camposIndex]);
		dados.setTipoProduto(tipoProduto);

		/*
		 * Categoria Fiscal
		 */
		DadoString catFiscal = new DadoString();
		catFiscal.setValor(campos[++camposIndex]);
		dados.setCategoriaFrenteLoja(catFiscal);

		/*
		 * Datas Adicionais
		 */
		DadoData dataCad = new DadoData();
		tmp = campos[++camposIndex];
		if (tmp != null && !tmp.trim().equals(""))
			dataCad.setValor(ConversorTiposBanco.transformaData(formatDataHora
					.parse(tmp)));
		dados.setDataCadastro(dataCad);

		DadoData val = new DadoData();
		tmp = campos[++camposIndex];
		if (tmp != null && !tmp.trim().equals(""))
			val
					.setValor(ConversorTiposBanco.transformaData(formatDataHora
							.parse(tmp)));
		dados.setDataValidade(val);

		DadoData inicVal = new DadoData();
		tmp = campos[++camposIndex];
		if (tmp != null && !tmp.trim().equals(""))
			inicVal.setValor(ConversorTiposBanco.transformaData(formatDataHora
					.parse(tmp)));
		dados.setDataInicioValidade(inicVal);

		/*
		 * Informações especificas dos produtos
		 */
		tmp = campos[++camposIndex];
		// An empty type stays 0, which matches no case of the switch below, so no specific
		// information is set.
		int tipoInfoEspecifica = 0;
		if (tmp != null && !tmp.trim().equals("")) {
			tipoInfoEspecifica = Integer.parseInt(tmp);
		}

		DadoInformacoesEspecificasProduto dadoInfoEspec = new DadoInformacoesEspecificasProduto();

		/*
		 * Alimentos
		 */
		String tipoPrepAlimento = campos[++camposIndex];
		String infoNutricionais = campos[++camposIndex];

		/*
		 * Medicamento
		 */
		String loteMedicamento = campos[++camposIndex];

		/*
		 * Moda
		 */
		String tamanhoRoupa = campos[++camposIndex];
		String corRoupa = campos[++camposIndex];

		/*
		 * Textil
		 */
		String compRoupa = campos[++camposIndex];
		/*
		 * Informatica
		 */
		String infoProduto = campos[++camposIndex];

		final int INF_ESP_ALIMENTO = 1;
		final int INF_ESP_MEDICAMENTO = 2;
		final int INF_ESP_MODA = 3;
		final int INF_ESP_TEXTIL = 4;
		final int INF_ESP_INFOMATICA = 5;

		// A type outside 1 to 5 falls through every case and sets no information.
		switch (tipoInfoEspecifica) {
		case INF_ESP_ALIMENTO:
			Alimento alim = new Alimento(TiposPreparo
					.getConstante(tipoPrepAlimento));
			alim.setInfoNutricionais(infoNutricionais);
			dadoInfoEspec.setInformacoes(alim);
			break;
		case INF_ESP_MEDICAMENTO:
			dadoInfoEspec.setInformacoes(new Medicamento(loteMedicamento));
			break;
		case INF_ESP_MODA:
			Moda moda = new Moda();
			moda.setTamanho(tamanhoRoupa);
			moda.setCor(corRoupa);
			dadoInfoEspec.setInformacoes(moda);
			break;
		case INF_ESP_TEXTIL:
			Textil textil = new Textil();
			textil.setComposicao(compRoupa);
			dadoInfoEspec.setInformacoes(textil);
			break;
		case INF_ESP_INFOMATICA:
			Informatica informatica = new Informatica();
            informatica.setinfoEspecifica(infoProduto);
            dadoInfoEspec.setInformacoes(informatica);
            break;
		}

		/*
		 * Margem Teorica
		 */
		DadoCSIBigDecimal dadoMargem = new DadoCSIBigDecimal();
		tmp = campos[++camposIndex];
		if (tmp != null && !tmp.trim().equals(""))
			dadoMargem.setValor(new CSIBigDecimal(tmp));
		dados.setMargemTeorica(dadoMargem);

		/*
		 * Precos de Custo
		 */
		tmp = campos[++camposIndex];
		int tipoPrecoCusto = 0;
		if (tmp != null && !tmp.trim().equals(""))
			tipoPrecoCusto = Integer.parseInt(tmp);

		String valorPrecoCusto = campos[++camposIndex];
		String origPrecoCusto = campos[++camposIndex];

		tmp = campos[++camposIndex];
		Data dataPrecoCusto = null;
		if (tmp != null && !tmp.trim().equals(""))
			dataPrecoCusto = ConversorTiposBanco.transformaData(formatDataHora
					.parse(tmp));

		tmp = campos[++camposIndex];
		Data dataIniPrecoCusto = null;
		if (tmp != null && !tmp.trim().equals(""))
			dataIniPrecoCusto = ConversorTiposBanco
					.transformaData(formatDataHora.parse(tmp));

		tmp = campos[++camposIndex];
		Data dataFimPrecoCusto = null;
		if (tmp != null && !tmp.trim().equals(""))
			dataFimPrecoCusto = ConversorTiposBanco
					.transformaData(formatDataHora.parse(tmp));

		// The value is passed as null only when the field itself is null. A blank value string
		// still goes to the CSIBigDecimal constructor.
		Preco precoCusto = montaPreco(tipoPrecoCusto,
				valorPrecoCusto == null ? null : new CSIBigDecimal(
						valorPrecoCusto), origPrecoCusto, dataPrecoCusto,
				dataIniPrecoCusto, dataFimPrecoCusto);

		DadoPreco prcCusto = new DadoPreco();
		prcCusto.setValor(precoCusto);
		dados.setPrecoCusto(prcCusto);

		/*
		 * Precos de Venda Padrao
		 */
		tmp = campos[++camposIndex];
		int tipoPrecoPadrao = 0;
		if (tmp != null && !tmp.trim().equals(""))
			tipoPrecoPadrao = Integer.parseInt(tmp);

		String valorPrecoPadrao = campos[++camposIndex];

		String origPrecoPadrao = campos[++camposIndex];

		tmp = campos[++camposIndex];
		Data dataPrecoPadrao = null;
		if (tmp != null && !tmp.trim().equals(""))
			dataPrecoPadrao = ConversorTiposBanco
					.transformaData(formatDataHora.parse(tmp));

		// This cast assumes montaPreco returns a PrecoPadrao for this type code. Any other Preco
		// subclass throws ClassCastException here.
		PrecoPadrao precoPadrao = (PrecoPadrao) montaPreco(tipoPrecoPadrao,
				valorPrecoPadrao == null ? null : new CSIBigDecimal(
						valorPrecoPadrao), origPrecoPadrao, dataPrecoPadrao,
				null, null);

		DadoPrecoPadrao prcPadrao = new DadoPrecoPadrao();
		prcPadrao.setValor(precoPadrao);
		dados.setPrecoPadrao(prcPadrao);

		/*
		 * Precos de Transferencia
		 */
		tmp = campos[++camposIndex];
		int tipoPrecoTrans = 0;
		if (tmp != null && !tmp.trim().equals(""))
			tipoPrecoTrans = Integer.parseInt(tmp);

		String valorPrecoTrans = campos[++camposIndex];

		String origPrecoTrans = campos[++camposIndex];

		tmp = campos[++camposIndex];
		Data dataPrecoTrans = null;
		if (tmp != null && !tmp.trim().equals(""))
			dataPrecoTrans = ConversorTiposBanco
					.transformaData(formatDataHora.parse(tmp));

		tmp = campos[++camposIndex];
		Data dataIniPrecoTrans = null;
		if (tmp != null && !tmp.trim().equals(""))
			dataIniPrecoTrans = ConversorTiposBanco
					.transformaData(formatDataHora.parse(tmp));

		tmp = campos[++camposIndex];
		Data dataFimPrecoTrans = null;
		if (tmp != null && !tmp.trim().equals(""))
			dataFimPrecoTrans = ConversorTiposBanco
					.transformaData(formatDataHora.parse(tmp));

		Preco precoTransfer = montaPreco(tipoPrecoTrans,
				valorPrecoTrans == null ? null : new CSIBigDecimal(
						valorPrecoTrans), origPrecoTrans, dataPrecoTrans,
				dataIniPrecoTrans, dataFimPrecoTrans);

		DadoPreco prcTransferencia = new DadoPreco();
		prcTransferencia.setValor(precoTransfer);
		dados.setPrecoTransaferencia(prcTransferencia);

		/*
		 * Precos de Venda Praticado
		 */
		tmp = campos[++camposIndex];
		int tipoPrecoVenda = 0;
		if (tmp != null && !tmp.trim().equals(""))
			tipoPrecoVenda = Integer.parseInt(tmp);

		String valorPrecoVenda = campos[++camposIndex];

		String origPrecoVenda = campos[++camposIndex];

		tmp = campos[++camposIndex];
		Data dataPrecoVenda = null;
		if (tmp != null && !tmp.trim().equals(""))
			dataPrecoVenda = ConversorTiposBanco
					.transformaData(formatDataHora.parse(tmp));

		tmp = campos[++camposIndex];
		Data dataIniPrecoVenda = null;
		if (tmp != null && !tmp.trim().equals(""))
			dataIniPrecoVenda = ConversorTiposBanco
					.transformaData(formatDataHora.parse(tmp));

		tmp = campos[++camposIndex];
		Data dataFimPrecoVenda = null;
		if (tmp != null && !tmp.trim().equals(""))
			dataFimPrecoVenda = ConversorTiposBanco
					.transformaData(formatDataHora.parse(tmp));
		/*
		 * CST
		 */
		tmp = campos[++camposIndex];

		DadoLong cst = new DadoLong();
		// Only the literal text "null" maps to 0. An empty string is not caught here, so
		// Long.parseLong would throw NumberFormatException for it.
		if (tmp != null && !tmp.equals("null")) {
			cst.setValor(Long.parseLong(tmp));
		} else {
			cst.setValor(0L);
		}
		dados.setCST(cst);
		

		/*
		 * Percentual de imposto Medio
		 */
		
		
		tmp = campos[++camposIndex];
		
		// The literal text "null" leaves the average tax percentage unset. The value is compared
		// after trimming, unlike the CST check.
		if (tmp != null && !tmp.trim().equals("null")) {
			
			 
		
			try{
			      	
					DadoCSIBigDecimal percentualImpostoMedio = new DadoCSIBigDecimal();
	
					// A decimal comma is turned into a dot before parsing, for example "12,5"
					// becomes 12.5.
					CSIBigDecimal valor = new CSIBigDecimal(tmp.replaceAll(",", "."));
					percentualImpostoMedio.setValor(valor);
					dados.setPercentualImpostoMedio(percentualImpostoMedio);
					percentualImpostoMedio = dados
							.getPercentualImpostoMedio();
	
			}catch(NumberFormatException err){
				
			}

		}
		
		
		/*
		 * NCM
		 */
        tmp = campos[++camposIndex];

        DadoLong ncm = new DadoLong();
        // As with the CST, only the text "null" gives 0. Any other value must parse as a long.
        if (tmp != null && !tmp.equals("null")) {
            ncm.setValor(Long.parseLong(tmp));
        } else {
            ncm.setValor(0L);
        }
        dados.setNCM(ncm);

		// This cast assumes montaPreco returns a PrecoVenda for this type code. The arguments were
		// captured from columns read earlier.
		PrecoVenda precoVenda = (PrecoVenda) montaPreco(tipoPrecoVenda,
				valorPrecoVenda == null ? null : new CSIBigDecimal(
						valorPrecoVenda), origPrecoVenda, dataPrecoVenda,
				dataIniPrecoVenda, dataFimPrecoVenda);

		DadoPrecoVenda prcVenda = new DadoPrecoVenda();
		prcVenda.setValor(precoVenda);
		dados.setPrecoPraticado(prcVenda);

		/*----------------- Percentual de imposto medio federal -----------------------*/
		tmp = campos[++camposIndex];
		
		// Same rule as the average percentage: the text "null" or unparseable text leaves the
		// federal share unset. Commas are accepted as the decimal separator.
		if (tmp != null && !tmp.trim().equals("null")) {
			
			 
		
			try{
			      	
					DadoCSIBigDecimal percImpMedFederal = new DadoCSIBigDecimal();
	
					CSIBigDecimal valor = new CSIBigDecimal(tmp.replaceAll(",", "."));
					percImpMedFederal.setValor(valor);
					dados.setPercentualImpostoMedioFederal(percImpMedFederal);
	
			}catch(NumberFormatException err){
				
			}

		}
		/*----------------------------------------------------------------------------------*/


		/*----------------- Percentual de imposto medio estadual ----------------------*/
		tmp = campos[++camposIndex];
		// The state share follows the same "null", comma and parse-failure rules.
		if (tmp != null && !tmp.trim().equals("null")) {
			
			 
		
			try{
			      	
					DadoCSIBigDecimal percImpMedEstadual = new DadoCSIBigDecimal();
	
					CSIBigDecimal valor = new CSIBigDecimal(tmp.replaceAll(",", "."));
					percImpMedEstadual.setValor(valor);
					dados.setPercentualImpostoMedioEstadual(percImpMedEstadual);
			
	
			}catch(NumberFormatException err){
				
			}

		}
		/*----------------------------------------------------------------------------------*/


		/*----------------- Percentual de imposto medio municipal ---------------------*/
		tmp = campos[++camposIndex];
		// The municipal share follows the same "null", comma and parse-failure rules.
		if (tmp != null && !tmp.trim().equals("null")) {
			
			 
		
			try{
			      	
					DadoCSIBigDecimal percImpMedMunicipal = new DadoCSIBigDecimal();
	
					CSIBigDecimal valor = new CSIBigDecimal(tmp.replaceAll(",", "."));
					percImpMedMunicipal.setValor(valor);
					dados.setPercentualImpostoMedioMunicipal(percImpMedMunicipal);
	
			}catch(NumberFormatException err){
				
			}

		}
		/*----------------------------------------------------------------------------------*/		
		
		
		/*-----------------CFOP -----------------------*/

		DadoString cfop = new DadoString();
		// The remaining fiscal and flag columns are copied as raw strings in layout order. No
		// blank or "null" handling is applied to them.
		cfop.setValor(campos[++camposIndex]);

		dados.setCfop(cfop);
		/*-------------------------------------------------------------*/
		/*-----------------CST Pis-----------------------*/

		DadoString cstPis = new DadoString();
		cstPis.setValor(campos[++camposIndex]);
		dados.setCstPis(cstPis);
		/*-------------------------------------------------------------*/

		/*-----------------CST Cofins-----------------------*/
		DadoString cstCofins = new DadoString();
		cstCofins.setValor(campos[++camposIndex]);
		dados.setCstCofins(cstCofins);

		/*-------------------------------------------------------------*/

		/*-----------------Kit-----------------------*/
		DadoString flagKit = new DadoString();
		flagKit.setValor(campos[++camposIndex]);
		dados.setFlagKit(flagKit);
		/*-------------------------------------------------------------*/

		/*-----------------CEST-----------------------*/
		DadoString codCest = new DadoString();
		codCest.setValor(campos[++camposIndex]);
		dados.setCodCest(codCest);
		/*-------------------------------------------------------------*/

		/*-----------------imei-----------------------*/
		DadoString imei = new DadoString();
		// This is the last column read. A record with fewer fields makes this or an earlier read
		// throw ArrayIndexOutOfBoundsException. Extra trailing fields are ignored.
		imei.setValor(campos[++camposIndex]);
		dados.setSolicitaIMEI(imei);
		/*-------------------------------------------------------------*/

		return dados;
	}
}
