package com.fensaro.info.produtos;

import com.fensaro.info.constantes.Constante;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.CodigoBarras;
import com.fensaro.info.identificacoes.DadoCodGeral;
import com.fensaro.info.produtosEP.DadosInfProdDepLoja;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.DadosTextoEntradaLote;
import com.fensaro.info.tiposGerais.IntMontaDadoGeral;
import com.fensaro.info.tiposGerais.MontaDadoGeral;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

public class MontaDadosProduto extends MontaDadoGeral implements IntMontaDadoGeral{
	// separadores que identificam o que podera ser alterado
	final static String  SEP_INF_ESP_PROD   	=  "{ProdEsp}",
						 SEP_LOJA_PROD  	    =  "{InfProdDepLoja}",
						 SEP_EAN_PROD           =  "{EAN}";

	// separadores de campos que devem ser utilizados quando se deseja separar um campo do outro em um determinado tipo de registro:
	// refere-se a informacoes especificas do produto: conjunto de caracteres entre o comeco do registro, um separador de campo ou um fim de registro
	final static int		POS_CAMPO_IE_COD_PROD					= 1,
							POS_CAMPO_IE_DV_PROD					= 2,
							POS_CAMPO_IE_COD_EXT					= 3,
							POS_CAMPO_IE_COD_MERC					= 4,
							POS_CAMPO_IE_DESC_COMPLETA				= 5,
							POS_CAMPO_IE_DESC_COMPACTA				= 6,
							POS_CAMPO_IE_QTD_UNIT					= 7,
							POS_CAMPO_IE_VAL_CUSTO_UNIT				= 8,
							POS_CAMPO_IE_IND_MARCA_PROPRIA			= 9,
							POS_CAMPO_IE_PESO_BRUTO					= 10,
							POS_CAMPO_IE_PESO_LIQ					= 11,
							POS_CAMPO_IE_PAIS_FABRIC				= 12,
							POS_CAMPO_IE_ORI_PROD					= 13,
							POS_CAMPO_IE_PATH_ARQ					= 14,
							POS_CAMPO_IE_QTD_EMB_COMPRA				= 15,
							POS_CAMPO_IE_TIPO_EMB					= 16,
							POS_CAMPO_IE_TIPO_INF_ESP				= 17,
							POS_CAMPO_IE_TIPO_PREP_ALIMENTO			= 18,
							POS_CAMPO_IE_LOTE_MED					= 19,
							POS_CAMPO_IE_TAM_ROUPA					= 20,
							POS_CAMPO_IE_COR_ROUPA					= 21,
							POS_CAMPO_IE_COMPOSICAO_ROUPA			= 22,
							POS_CAMPO_IE_UNID_MED					= 23,
							POS_CAMPO_IE_COD_TIPO_PROD				= 24,
							POS_CAMPO_IE_COD_ETIQ_PROD				= 25,
							POS_CAMPO_IE_DATA_VAL_PROD				= 26,
							POS_CAMPO_IE_COD_CAT_FISC				= 27,
							POS_CAMPO_IE_COD_FORN_PROD				= 28,
							POS_CAMPO_IE_DATA_INI_VAL				= 29,
							POS_CAMPO_IE_COD_ETIQ_GOND				= 30,
							POS_CAMPO_IE_INF_NUTRI					= 31,
							POS_CAMPO_IE_INF_ESPEC					= 32, 
							POS_CAMPO_NCM							= 33;

	// separador de campos:  conjunto de caracteres entre o comeco do registro, um separador de campo ou um fim de registro
	// refere-se a informacoes por loja
	final static int		POS_CAMPO_IPL1_COD_EMP					= 1,
							POS_CAMPO_IPL2_COD_LOJA					= 2,
							POS_CAMPO_IPL3_COD_SITUACAO				= 3,
							POS_CAMPO_IPL4_COD_ETIQ_PROD			= 4,
							POS_CAMPO_IPL5_COD_ETIQ_GOND			= 5,
							POS_CAMPO_IPL6_MARG_TEORICA				= 6,
							POS_CAMPO_IPL7_DATA_ULT_SIT				= 7,
							POS_CAMPO_IPL8_TIPO_PRECO_CUSTO			= 8,
							POS_CAMPO_IPL9_VAL_PRECO_CUSTO			= 9,
							POS_CAMPO_IPL10_DATA_PRECO_CUSTO		= 10,
							POS_CAMPO_IPL11_ORI_PRECO_CUSTO			= 11,
							POS_CAMPO_IPL12_DT_INI_PRECO_CUSTO      = 12,
							POS_CAMPO_IPL13_DT_FIM_PRECO_CUSTO      = 13,
							POS_CAMPO_IPL14_TIPO_PRECO_PADRAO		= 14,
							POS_CAMPO_IPL15_VAL_PRECO_PADRAO		= 15,
							POS_CAMPO_IPL16_DT_PRECO_PADRAO			= 16,
							POS_CAMPO_IPL17_ORI_PRECO_PADRAO		= 17,
							POS_CAMPO_IPL18_TIPO_PRECO_TRANS		= 18,
							POS_CAMPO_IPL19_VAL_PRECO_TRANS			= 19,
							POS_CAMPO_IPL20_DT_PRECO_TRANS			= 20,
							POS_CAMPO_IPL21_ORI_PRECO_TRANS			= 21,
							POS_CAMPO_IPL22_DT_INI_PRECO_TRANS		= 22,
							POS_CAMPO_IPL23_DT_FIM_PRECO_TRANS		= 23,
							POS_CAMPO_IPL24_TIPO_PRECO_VENDA		= 24,
							POS_CAMPO_IPL25_VAL_PRECO_VENDA			= 25,
							POS_CAMPO_IPL26_DT_PRECO_VENDA			= 26,
							POS_CAMPO_IPL27_ORI_PRECO_VENDA			= 27,
							POS_CAMPO_IPL28_DT_INI_PRECO_VENDA		= 28,
							POS_CAMPO_IPL29_DT_FIM_PRECO_VENDA		= 29,
							POS_CAMPO_IPL30_CST						= 30,
							POS_CAMPO_IPL31_PERCENTUAL_IMPOSTO_MEDIO = 31;

	// separador de campos:  conjunto de caracteres entre o comeco do registro, um separador de campo ou um fim de registro
	// refere-se aos codigos EAN do produto
	final static int POS_CAMPO_EAN1_CODEAN             = 1,
			         POS_CAMPO_EAN2_TIPOCALCDIGVERIF   = 2,
			         POS_CAMPO_EAN3_QTDPRODEMB         = 3,
			         POS_CAMPO_EAN4_TIPOEMB            = 4;
	
	private static MontaDadosProduto myInstance;

	// posicoes dos campos internos de cada EAN (a partir de zero)
	private static final int POSICAO_CODIGO_AUTOMACAO = 0;
	private static final int POSICAO_TIPO_CALCULO_DIGITO_VERIFICADOR = 1;
	private static final int POSICAO_QUANTIDADE_EMBALAGEM = 2;
	private static final int POSICAO_TIPO_EMBALAGEM = 3;
	
	private MontaDadosProduto() {
		super();
	}
        
        // aceita tanto virgula quanto ponto como separador decimal
        private CSIBigDecimal getCSIBigDecimal(String campo){
    	    campo = campo.replace(',', '.');
	    return new CSIBigDecimal(campo);
        }
	// ------------------------------------------------------------------------------------
	private DadoInformacoesEspecificasProduto getDadoInformacoesEspecificasProduto(String tipoInfEsp, String tipoPrepAlimento, String loteMedicamento, String tamRoupa, String corRoupa, String composicaoRoupa, String infoEspecificas) throws ExcecaoLocal {
		DadoInformacoesEspecificasProduto dadoInfEsp = new DadoInformacoesEspecificasProduto();

		InformacoesEspecificasProduto infEsp = null;

		int intTipoInfEsp = tipoInfEsp != null && tipoInfEsp.trim().length() != 0 ?  Integer.parseInt(tipoInfEsp) : -1;

		// tratar -1 e 0 como sem info esp do produto
		if(intTipoInfEsp != -1 && intTipoInfEsp != 0) {
			if(intTipoInfEsp == 1) {
				// alimento
				try{
					infEsp = new Alimento(new Constante(tipoPrepAlimento, tipoPrepAlimento));
				} catch (Exception e) {
				} //if 1
			} else if(intTipoInfEsp == 2) {
				//medicamento
				infEsp = new Medicamento(loteMedicamento);
			} else if(intTipoInfEsp == 4 ) { // TEXTIL
				Textil textil = new Textil();
				textil.setComposicao(composicaoRoupa);
				infEsp = textil;
			} else if(intTipoInfEsp == 3 ) { // ROUPA
				Moda moda = new Moda();
				moda.setCor(corRoupa);
				moda.setTamanho(tamRoupa);
				infEsp = moda;
			} else if(intTipoInfEsp == 5) {
				Informatica informatica = new Informatica();
				informatica.setinfoEspecifica(infoEspecificas);
				infEsp = informatica;
			}else {
				// generico, deixa mesmo em branco
				infEsp = null;
			} //else
		} else {
			infEsp = null; // Generico
		} // if 0

		// The returned wrapper is always non-null; only its content may be null.
		dadoInfEsp = new DadoInformacoesEspecificasProduto();
		dadoInfEsp.setInformacoes(infEsp);
		return dadoInfEsp;
	} // getInformacoesEspecificasProduto
	//-----------------------------------------------------------------------------------------
	private DadosEmbalagemQuantidade getDadosEmbalagemQuantidade( CSIBigDecimal quantidade, String unidade) {
		DadosEmbalagemQuantidade dadoEmbQtd  = new DadosEmbalagemQuantidade();
		dadoEmbQtd.setUnidade(unidade);
		dadoEmbQtd.setQuantidade(quantidade);
		return dadoEmbQtd;
	} //getDadosEmbalagemCompra
        // converte uma data no formato dd/mm/aaaa
        private Data getData(String campo) throws ExcecaoLocal{
		int dia = Integer.parseInt(campo.substring(0, 2));
		int mes = Integer.parseInt(campo.substring(3, 5));
		int ano = Integer.parseInt(campo.substring(6));
		return new Data(dia, mes, ano);
	}
	// ------------------------------------------------------------------------------------
	public static MontaDadosProduto getMyInstance(){
		if (myInstance == null)
			myInstance = new MontaDadosProduto();
		return myInstance;
	}

	/**
	 * Fields printed without a null check, such as code, description, cost and gross weight, must
	 * be present, or this throws NullPointerException.
	 */
	public void imprimeDadoProduto(DadosProduto dadoProd)  {
		System.out.println("Cod: " + dadoProd.getNscu().getValor().getCodigo() + "-" + dadoProd.getNscu().getValor().getDigitoVerificador() + ", C. Ext: " + dadoProd.getCodigoExterno().getValor() + ", Merc: " + dadoProd.getMercadologico().getValor() + ", Desc Completa: " + dadoProd.getDescricaoCompleta().getValor() + ", Desc Compacta: " + dadoProd.getDescricaoCompacta().getValor() + ", Qtd Unit Liq.: " + (dadoProd.getQtdeUnitariaLiquida() != null ? dadoProd.getQtdeUnitariaLiquida().getValor() + "" : "")  + ", Custo Unit.: " + dadoProd.getCustoUnitario().getValor() + ", Peso B.: " + dadoProd.getPesoBruto().getValor() + ", Pais Fab.: " + (dadoProd.getPaisFabricacao() != null? dadoProd.getPaisFabricacao().getValor() + "": "") + ", Orig. Prod.: " + (dadoProd.getOrigemProduto() != null ? dadoProd.getOrigemProduto().getValor() + "": "") + ", Ref. IMG.: " + (dadoProd.getReferenciaImagem() != null ? dadoProd.getReferenciaImagem().getValor() + "" : "") + ", Qtd Emb. Compra: " + (dadoProd.getEmbalagemCompra() != null? dadoProd.getEmbalagemCompra().getQuantidade().getValor() + "" : "") + ", Tipo Emb. Compra: " + (dadoProd.getEmbalagemCompra() != null ? dadoProd.getEmbalagemCompra().getUnidade().getValor() + "" : "") + ", Und. Med: " + (dadoProd.getUnidadeQtde()!= null ? dadoProd.getUnidadeQtde().getValor() + "" : "") + ", Tipo Prod.: " + (dadoProd.getTipoProduto() != null ? dadoProd.getTipoProduto().getValor() + "" : "") + ", Inf. Adic: " + dadoProd.getInformacoesAdicionais());
	}

	/**
	 * Example entry point. It parses one sample line with a {ProdEsp} block, a store block and two
	 * {EAN} blocks, then prints the result.
	 */
	public static void main(String[] args) {
		ConcentradorCadastrosP2K concP2K  = null;
		try {
			String linhaTexto = "{ProdEsp}{#$#}111114166{#$#}null{#$#}000002000669{#$#}16.01.04.90{#$#}AGENDA DIARIA PORTOFINO TUCSON          {#$#}AGENDA DIARIA PORTOFINO TUCSON          {#$#}0{#$#}0{#$#}null{#$#}0{#$#}0{#$#}null{#$#}null{#$#}null{#$#}0{#$#}null{#$#}null{#$#}null{#$#}null{#$#}null{#$#}null{#$#}null{#$#}PCE{#$#}01{#$#}2{#$#}null{#$#}12{#$#}null{#$#}08/10/2004{#$#}3{#$#}null{#$#}{ProdEsp}{#$#}{InfProdDepLoja}{#$#}00001{#$#}0054{#$#}N{#$#}2{#$#}3{#$#}0{#$#}08/10/2004{#$#}3{#$#}0{#$#}08/10/2004{#$#}LJ{#$#}08/10/2004{#$#}08/10/2004{#$#}1{#$#}16,8{#$#}24/03/2004{#$#}LJ{#$#}3{#$#}0{#$#}08/10/2004{#$#}LJ{#$#}08/10/2004{#$#}08/10/2004{#$#}3{#$#}16,8{#$#}24/03/2004{#$#}LJ{#$#}08/10/2004{#$#}08/10/2004{#$#}{InfProdDepLoja}{#$#}{EAN}{#$#}789126409005{#$#}null{#$#}0{#$#}null{#$#}{EAN}{#$#}{EAN}{#$#}123456789{#$#}null{#$#}0{#$#}null{#$#}{EAN}";

			DadosProduto dadosProd = (DadosProduto)getMyInstance().montarDadoGeralFromLinhaTexto(linhaTexto);
			getMyInstance().imprimeDadoProduto(dadosProd);
			System.out.println("Dados Produto: " + dadosProd);
		} catch (Exception e) {
			e.printStackTrace();
			try{
				// concP2K is never assigned, so this call throws and the inner catch prints that
				// exception.
				concP2K.getCadastroBancoProdutos().commitTransaction();
			} catch(Exception ee){
				ee.printStackTrace();
			}
		}

	} // main

	/**
	 * Parses the {ProdEsp} block into dadosProd. Fields are identified only by their order: the
	 * Nth token goes to the case with POS_CAMPO_IE value N. Blank tokens and the literal "null"
	 * (any case) still take up a position but leave the product untouched.
	 */
	private DadosProduto montaInfEspProd(String linhaEspProd, DadosProduto dadosProd) throws ExcecaoLocal {
		// StringTokenizer treats each of the characters {, #, $ and } as a delimiter on its own,
		// not the whole "{#$#}" string. Runs of them collapse, so an empty field produces no token
		// at all and every later field moves one position back. Senders therefore write "null" for
		// absent values, and a field that itself contains one of those four characters is split
		// apart.
		StringTokenizer strTokenCamposInfEsp = new StringTokenizer(linhaEspProd, "{#$#}");
		// informacoes do produto
		int posicaoCampo = 0;
		String campo = null;

		// Defaults used when the record has no purchase packaging: a quantity of one with an empty
		// unit. The packaging object is always set, even when both fields are absent.
		CSIBigDecimal quantidadeEmbalagem = CSIBigDecimal.UM;
		String tipoEmbalagem = "";

		// informacoes especificas do produto
		String tipoInfEsp = null,
				tipoPrepAlimento = null,
				loteMedicamento = null,
				tamRoupa = null,
				corRoupa = null,
				composicaoRoupa = null,
				informacoesNutricionais = null,
				informacoesEspecifica = null ;

		while (strTokenCamposInfEsp.hasMoreTokens()) {
			campo = strTokenCamposInfEsp.nextToken();
			posicaoCampo ++;
			CSIDebug.println("MontaDadosProduto.montaInfEspProd()[montaInfEspProd: " + posicaoCampo + "]::campo: " + campo);
			// The null check and trim happen before the switch, so every case receives a trimmed,
			// non-empty value.
			if(campo != null && campo.trim().length() >0 && !campo.equalsIgnoreCase("null")) {
				campo = campo.trim();
				switch (posicaoCampo) {
				case POS_CAMPO_IE_COD_PROD:
					DadoCodGeral dadoCodGeral = new DadoCodGeral();
					CodGeral codGeral = new CodGeral(campo);
					dadoCodGeral.setValor(codGeral);
					dadosProd.setNscu(dadoCodGeral);
					break;
				case POS_CAMPO_IE_COD_EXT:
					dadosProd.setCodigoExterno(getDadoString(campo));
					break;
				case POS_CAMPO_IE_COD_MERC:
					dadosProd.setMercadologico(getDadoString(campo));
					break;
				case POS_CAMPO_IE_DESC_COMPLETA:
					dadosProd.setDescricaoCompleta(getDadoString(campo));
					break;
				case POS_CAMPO_IE_DESC_COMPACTA:
					dadosProd.setDescricaoCompacta(getDadoString(campo));
					break;
				case POS_CAMPO_IE_QTD_UNIT:
					dadosProd.setQtdeUnitariaLiquida(getDadoCSIBigDecimal(campo));
					break;
				case POS_CAMPO_IE_VAL_CUSTO_UNIT:
					dadosProd.setCustoUnitario(getDadoCSIBigDecimal(campo));
					break;
				case POS_CAMPO_IE_IND_MARCA_PROPRIA:
					dadosProd.setIndicadorIsencaoPISCOFINS(getDadoBoolean(campo));
					break;
				case POS_CAMPO_IE_PESO_BRUTO:
					dadosProd.setPesoBruto(getDadoCSIBigDecimal(campo));
					break;
				case POS_CAMPO_IE_PESO_LIQ:
					dadosProd.setPesoLiquido(getDadoCSIBigDecimal(campo));
					break;
				case POS_CAMPO_IE_PAIS_FABRIC:
					dadosProd.setPaisFabricacao(getDadoString(campo));
					break;
				case POS_CAMPO_IE_ORI_PROD:
					dadosProd.setOrigemProduto(getDadoString(campo));
					break;
				case POS_CAMPO_IE_PATH_ARQ:
					dadosProd.setReferenciaImagem(getDadoString(campo));
					break;
				case POS_CAMPO_IE_QTD_EMB_COMPRA:
					// Read with a plain CSIBigDecimal, not getCSIBigDecimal, so a decimal comma is
					// not converted here.
					quantidadeEmbalagem = new CSIBigDecimal(campo);
					break;
				case POS_CAMPO_IE_TIPO_EMB:
					tipoEmbalagem = campo;
					break;
				case POS_CAMPO_IE_TIPO_INF_ESP:
					tipoInfEsp = campo;
					break;
				case POS_CAMPO_IE_TIPO_PREP_ALIMENTO:
					tipoPrepAlimento = campo;
					break;
				case POS_CAMPO_IE_LOTE_MED:
					loteMedicamento = campo;
					break;
				case POS_CAMPO_IE_TAM_ROUPA:
					tamRoupa = campo;
					break;
				case POS_CAMPO_IE_COR_ROUPA:
					corRoupa = campo;
					break;
				case POS_CAMPO_IE_COMPOSICAO_ROUPA:
					composicaoRoupa = campo;
					break;
				case POS_CAMPO_IE_UNID_MED:
					dadosProd.setUnidadeQtde(getDadoString(campo));
					break;
				case POS_CAMPO_IE_COD_TIPO_PROD:
					dadosProd.setTipoProduto(getDadoString(campo));
					break;
				case POS_CAMPO_IE_DATA_VAL_PROD:
					dadosProd.setDataValidade(getDadoData(campo));
					break;
				case POS_CAMPO_IE_COD_CAT_FISC:
					dadosProd.setCategoriaFrenteLoja(getDadoString(campo));
					break;
				case POS_CAMPO_IE_DATA_INI_VAL:
					dadosProd.setDataInicioValidade(getDadoData(campo));
					break;
				case POS_CAMPO_IE_INF_NUTRI:
					informacoesNutricionais = campo;
					break;
				case POS_CAMPO_IE_INF_ESPEC:
					informacoesEspecifica = campo;
					break;
				case POS_CAMPO_NCM:
					dadosProd.setNCM(getDadoLong(campo));
					break;
				} // fim do switch
			} // fim do if
		} // fim do while
		// Runs after the loop because quantity and unit arrive in two separate fields, 15 and 16.
		dadosProd.setEmbalagemCompra(getDadosEmbalagemQuantidade(quantidadeEmbalagem, tipoEmbalagem));
		// seta as informações específicas parcialmente
		dadosProd.setInformacoesAdicionais(getDadoInformacoesEspecificasProduto(tipoInfEsp, tipoPrepAlimento, loteMedicamento, tamRoupa, corRoupa, composicaoRoupa, informacoesEspecifica));
		return dadosProd;
	} //montaInfEspProd

	/**
	 * Parses the {InfProdDepLoja} block by token position, the same way as montaInfEspProd. Only
	 * the positions listed in the switch are used. Prices default to zero and dates and origins to
	 * null, and the situation and the three price objects are always built after the loop.
	 */
	private DadosProduto montaInfEspProdLoja(String linhaEspProdLoja, DadosProduto dadosProd) throws ExcecaoLocal {
		StringTokenizer strTokenCamposInfEsp = new StringTokenizer(linhaEspProdLoja, "{#$#}");
		String campo = null;

		int posicaoCampo = 0;

		DadosInfProdDepLoja dadosInfProdDepLoja = new DadosInfProdDepLoja();

		DadoString dadoCodSitProd        = null;
		DadoData   dataSitProduto        = null;
		CSIBigDecimal valPRecoPadrao     = CSIBigDecimal.ZERO;
		Data          dtPrecoPadrao      = null;
		String 	     oriPrecoPadrao      = null;
		CSIBigDecimal valPrecoTrans      = CSIBigDecimal.ZERO;

		// A value of -1 means no sale-price type was given. Any value other than 2 produces an
		// ordinary PrecoVenda.
		int           tipoPrecoVenda     = -1;
		CSIBigDecimal valPrecoVenda      = CSIBigDecimal.ZERO;
		Data          dtPrecoVenda       = null;
		String        oriPrecoVenda      = null;
		Data          dtIniPrecoVenda    = null;
		Data          dtFimPrecoVenda    = null;


		while (strTokenCamposInfEsp.hasMoreTokens()) {
			campo = strTokenCamposInfEsp.nextToken();
			// Trimming happens before the check, so a token made only of spaces counts as blank.
			campo = campo.trim();
			posicaoCampo ++;
			if(campo != null && campo.trim().length() >0 && !campo.equalsIgnoreCase("null")) {
				switch (posicaoCampo) {
				case POS_CAMPO_IPL2_COD_LOJA:
					dadosInfProdDepLoja.setCodigoLoja(getDadoString(campo));
					break;
				case POS_CAMPO_IPL3_COD_SITUACAO:
					dadoCodSitProd = getDadoString(campo);
					break;
				case POS_CAMPO_IPL4_COD_ETIQ_PROD:
					dadosInfProdDepLoja.setTipoEtiquetaProduto(getDadoString(campo));
					break;
				case POS_CAMPO_IPL5_COD_ETIQ_GOND:
					dadosInfProdDepLoja.setTipoEtiquetaGondola(getDadoString(campo));
					break;
				case POS_CAMPO_IPL6_MARG_TEORICA:
					dadosInfProdDepLoja.setMargemTeorica(getDadoCSIBigDecimal(campo));
					// The store margin is also copied onto the product itself and flagged as
					// changed.
					if (dadosInfProdDepLoja.getMargemTeorica() != null){
						dadosProd.setMargemTeorica(dadosInfProdDepLoja.getMargemTeorica()) ;
						dadosProd.getMargemTeorica().setAltera(true);
					}
					break;
					// situacao do produto por loja
				case POS_CAMPO_IPL7_DATA_ULT_SIT:
					dataSitProduto = getDadoData(campo);
					break;
					// preco de custo
				case POS_CAMPO_IPL9_VAL_PRECO_CUSTO:
					DadoPreco dadoPrecoCusto = new DadoPreco();
					Preco  precoCusto = new Preco (getCSIBigDecimal(campo));
					dadoPrecoCusto.setValor(precoCusto);
					dadosInfProdDepLoja.setPrecoCusto(dadoPrecoCusto);
					break;
					// preco padrao
				case POS_CAMPO_IPL15_VAL_PRECO_PADRAO:
					valPRecoPadrao = getCSIBigDecimal(campo);
					break;
				case POS_CAMPO_IPL16_DT_PRECO_PADRAO:
					dtPrecoPadrao = getData(campo);
					break;
				case POS_CAMPO_IPL17_ORI_PRECO_PADRAO:
					oriPrecoPadrao = campo;
					break;

				case POS_CAMPO_IPL19_VAL_PRECO_TRANS:
					valPrecoTrans = getCSIBigDecimal(campo);
					break;

				case POS_CAMPO_IPL24_TIPO_PRECO_VENDA:
					tipoPrecoVenda = Integer.parseInt(campo);
					break;
				case POS_CAMPO_IPL25_VAL_PRECO_VENDA:
					valPrecoVenda = getCSIBigDecimal(campo);
					break;
				case POS_CAMPO_IPL26_DT_PRECO_VENDA:
					dtPrecoVenda = getData(campo);
					break;
				case POS_CAMPO_IPL27_ORI_PRECO_VENDA:
					oriPrecoVenda = campo;
					break;
				case POS_CAMPO_IPL28_DT_INI_PRECO_VENDA:
					dtIniPrecoVenda = getData(campo);
					break;
				case POS_CAMPO_IPL29_DT_FIM_PRECO_VENDA:
					dtFimPrecoVenda = getData(campo);
					break;
					
				case POS_CAMPO_IPL30_CST:
					dadosProd.setCST(getDadoLong(campo));
					break;
					
				case POS_CAMPO_IPL31_PERCENTUAL_IMPOSTO_MEDIO:
					dadosProd.setPercentualImpostoMedio(getDadoCSIBigDecimal(campo));
					break;
				}//fim switch
			}//fim if
		}//fim while

		// Always set, even when neither situation code nor date was present, leaving both inner
		// values null.
		DadoSituacaoProduto dadoSitProd = new DadoSituacaoProduto();
		dadoSitProd.setSituacaoProduto(dadoCodSitProd);
		dadoSitProd.setDataAtualizacao(dataSitProduto);
		dadosProd.setSituacao(dadoSitProd);

		// preco padrao
		setDadosPrecoPadrao(dadosProd, dtPrecoPadrao, valPRecoPadrao, oriPrecoPadrao);

		// preco de transferencia
		setDadosPrecoTrans(dadosProd, valPrecoTrans);

		// preco de venda
		setDadosPrecoVenda(dadosProd, tipoPrecoVenda, dtPrecoVenda, valPrecoVenda, oriPrecoVenda, dtIniPrecoVenda, dtFimPrecoVenda);

		return dadosProd;
	} //montaInfEspProdLoja

	/**
	 * Uses only the store code from the record; the whole line is kept as the text of the batch
	 * entry.
	 */
	public DadosTextoEntradaLote montarDadosTextoEntradaLote(String linhaTexto) throws ExcecaoLocal{
		// Takes the text between the first and the last {InfProdDepLoja}. If the separator is
		// missing, both indexes give a range that makes substring throw
		// StringIndexOutOfBoundsException.
		String informacoesPorLoja = linhaTexto.substring(linhaTexto.indexOf(SEP_LOJA_PROD) + SEP_LOJA_PROD.length() , linhaTexto.lastIndexOf(SEP_LOJA_PROD));
		DadoOpcaoVetor dadoOpVetor = recuperaDadoOpVetorLoja(informacoesPorLoja);
		dadoOpVetor.setTipoOperacao("inclusao");

		DadosTextoEntradaLote dadoLinaTextoLote = new DadosTextoEntradaLote(dadoOpVetor, linhaTexto);
		return (DadosTextoEntradaLote)dadoLinaTextoLote;
	}

	/**
	 * Returns as soon as the token after the store code (field 2) is reached. Later fields are
	 * never read, and the code stays null if field 2 is blank or "null".
	 */
	private DadoOpcaoVetor recuperaDadoOpVetorLoja(String linhaEspProdLoja) throws ExcecaoLocal {
		StringTokenizer strTokenCamposInfEsp = new StringTokenizer(linhaEspProdLoja, "{#$#}");
		String campo = null;

		int posicaoCampo = 0;

		DadoOpcaoVetor dadoOpVetorLoja = new DadoOpcaoVetor();
		String codLoja = null;

		while (strTokenCamposInfEsp.hasMoreTokens()) {
			campo = strTokenCamposInfEsp.nextToken();
			campo = campo.trim();
			posicaoCampo ++;
			if(codLoja == null) {
				if(campo != null && campo.trim().length() >0 && !campo.equalsIgnoreCase("null")) {
					switch (posicaoCampo) {
					case POS_CAMPO_IPL2_COD_LOJA:
						codLoja = campo;
						break;
					}//fim switch
				}//fim if
			}else{
				break;
			}
		}//fim while
		dadoOpVetorLoja.setCodigo(codLoja);
		dadoOpVetorLoja.setTipoOperacao("inclusao");

		return dadoOpVetorLoja;
	} //recuperaDadoOpVetorLoja

	private void setDadosPrecoPadrao(DadosProduto dadoProd , Data data, CSIBigDecimal valor, String origem) throws ExcecaoLocal {
		PrecoPadrao preco = new PrecoPadrao (valor, new Constante(origem, origem), data);
		DadoPrecoPadrao dadoPrecoPadrao = new DadoPrecoPadrao();
		dadoPrecoPadrao.setValor(preco);
		dadoProd.setPrecoPadrao(dadoPrecoPadrao);
	}//setDadosPrecoPadrao

	private void setDadosPrecoTrans(DadosProduto dadoProd,  CSIBigDecimal valor)  throws ExcecaoLocal {
		DadoPreco dadoPreco = new DadoPreco();
		Preco preco = new Preco(valor);
		dadoPreco.setValor(preco);
		dadoProd.setPrecoTransaferencia(dadoPreco);
	}//setDadosPrecoTrans

	/**
	 * A type of 2 means a temporary price, valid between dtIni and dtFim. An ExcecaoP2k raised
	 * while building it, for example from the period, is rethrown as ExcecaoLocal.
	 */
	private void setDadosPrecoVenda(DadosProduto dadoProd, int tipoPreco, Data data, CSIBigDecimal valor, String origem, Data dtIni, Data dtFim)  throws ExcecaoLocal	{
		PrecoVenda precoVenda = null;
		if(tipoPreco == 2) {
			try {
				PrecoTemporario precoTemp = new PrecoTemporario(valor, new Constante(origem, origem), new Periodo(dtIni, dtFim));
				precoVenda = precoTemp;
			} catch (ExcecaoP2k e) {
				throw new ExcecaoLocal("", e);
			}
		} else {
			precoVenda = new PrecoVenda(valor, new Constante(origem, origem));
		}
		DadoPrecoVenda dadoPrecoVenda = new DadoPrecoVenda();
		dadoPrecoVenda.setValor(precoVenda);
		dadoProd.setPrecoPraticado(dadoPrecoVenda);
	} //setDadosPrecoVenda

	/**
	 * Steps run in record order: product data first, then store data, which may overwrite fields
	 * such as the margin, then the barcodes. The {ProdEsp} and {InfProdDepLoja} separators must
	 * each appear at least twice, or substring throws.
	 */
	public DadosGerais montarDadoGeralFromLinhaTexto(String linhaTexto) throws ExcecaoLocal {

		DadosProduto dadosProd = new DadosProduto();

		// -- ESPECIFICAS DO PRODUTO --
		String infEspProd = linhaTexto.substring(linhaTexto.indexOf(SEP_INF_ESP_PROD) + SEP_INF_ESP_PROD.length() , linhaTexto.lastIndexOf(SEP_INF_ESP_PROD));
		dadosProd = montaInfEspProd(infEspProd, dadosProd);

		//-- INFORMACOES POR LOJA --
		String informacoesPorLoja = linhaTexto.substring(linhaTexto.indexOf(SEP_LOJA_PROD) + SEP_LOJA_PROD.length() , linhaTexto.lastIndexOf(SEP_LOJA_PROD));
		dadosProd = montaInfEspProdLoja(informacoesPorLoja, dadosProd);

		//-- CODIGO DE BARRAS --
		montarMultiplosEANs(linhaTexto, dadosProd);

		return (DadosProduto)dadosProd;
	} //montarDadoGeralFromLinhaTexto

	/** 
	 * Responsável por:
	 * - varrer a linha que se refere a um produto à procura de informações sobre códigos de automação;
	 * - separar cada código de automação encontrado dos seus atributos informados entre os caracteres "{EAN}".
	 * 
	 * @param linhaProduto Linha com todos os dados do produto que possua campos relacionados à códigos de automação.
	 * 
	 * @return Vector de Vector's em que: 
	 * - uma posição do vector maior significa que foi encontrado um novo código de automação, e;
	 * - os dados dos códigos de automação estão em Vector's internos (um para cada código de automação lido).  
	 */
	private Vector filtrarCamposEAN(String linhaProduto) {
		// Inicalmente nenhum código encontrado
		Vector codigos = new Vector();
		int inicioEAN = -1;
		int fimEAN = -1;
		
		// Iterar entre todas os campos EAN dentro da linha 
		while (true) {

			// Pegar a informação sobre as embalagens
			inicioEAN = linhaProduto.indexOf(SEP_EAN_PROD, fimEAN);

			// Gerenciar o fim da interação
			if (inicioEAN < 0) break;

			// Tirar o tamanho da string que indica o campo EAN ("{EAN}") para pegar a informação interna do campo
			inicioEAN += SEP_EAN_PROD.length();

			// Recuperar o ponto final do campo EAN
			fimEAN = linhaProduto.indexOf(SEP_EAN_PROD, inicioEAN);
			// An opening {EAN} with no closing one ends the scan and is ignored.
			if (fimEAN < 0) break;

			// Capturar a string com todos os campos internos do campo EAN
			String stringEAN = linhaProduto.substring(inicioEAN, fimEAN);
			
			// Tirar o fim do campo em si ("{EAN}")
			fimEAN += SEP_EAN_PROD.length();

			// Vetor para ficar o total dos dados do EAN
			Vector campos = new Vector();

			// Novo tokenizador para separar os dados do EAN
			StringTokenizer tokenizer = new StringTokenizer(stringEAN, "{#$#}");

			// Separar toda a string com dados do EAN até o final da string
			while (tokenizer.hasMoreTokens()) {
				String campo = tokenizer.nextToken();
				// Positions here start at zero, unlike the POS_CAMPO constants. The same
				// collapsing of empty fields applies, so absent values must be sent as "null".
				String campoTrimmed = campo.trim();

				// Inserir cada um dos dados do EAN no vetor de dados do EAN
				campos.add(campoTrimmed);
			}

			// Inserir o vetor com os dados do EAN no vetor total de códigos EAN
			codigos.add(campos);
		}
		
		// Retornar o vetor com todos os códigos e dados de EANs filtrados
		return codigos;
	}
	
	/**
	 * Responsável por:
	 * - calcular o dígito verificador de um código qualquer, de acordo com o tipo de digito verificador informado.
	 * 
	 * @param valor Código cujo será calculado o dígito verificador
	 * @param tipo Indica o tipo de dígito verificador que deve ser calculado, usado conjuntamente com o valor
	 *             -Valor null: calcula o digito verificador de codigo de barras
	 * 			   -Valor EAN13: calcula o digito verificador EAN13
	 * 			   -Valor EAN8: calcula o digito verificador EAN8
	 * 			   -Valor MODULO11: calcula o digito verificador Modulo 11
	 * 
	 * @return Dígito calculado.
	 */
	private String calcularDigito(String valor, String tipo) {
		// Valor padrão do dígito
		String digito = null;

		// Verificar o tipo de código para saber como calcular o dígito
		if (tipo == null) {
			// TODO "Cheirar" o número através de suas características para encontrar o tipo?
			// Saber o número do caractere já basta?
			CodigoBarras codigoBarras = new CodigoBarras(valor);
			digito = codigoBarras.calculaDigito(valor);
		} else if (tipo.equals("EAN13")) {
			CodigoBarras codigoBarras = new CodigoBarras(valor);
			digito = codigoBarras.calculaDigito(valor);
		} else if (tipo.equals("EAN8")) {
			CodigoBarras codigoBarras = new CodigoBarras(valor);
			digito = codigoBarras.calculaDigito(valor);
		} else if (tipo.equals("MODULO11")) {
			try {
				CodGeral codGeral = new CodGeral(valor);
				digito = codGeral.calculaDigito(valor);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return digito;
	}

	/**
	 * Responsável por:
	 * - carregar um DadoOpcaoVetorMultiplaEmbalagem a partir de todas as informações obtidas sobre um EAN.
	 * 
	 * Em cada chamada, recebe todas as informações sobre o EAN e retorna um objeto com os dados do mesmo para ser 
	 * inserido no vetor de DadoOpcaoVetorMultiplaEmbalagem dos dados gerais do produto.
	 * O código de automação recebe o dígito verificador calculado; também são carregados a quantidade da 
	 * embalagem e seu tipo.
	 * 
	 * @param camposEAN Vector que contém todas informações sobre os campos internos do EAN sendo analisado.  
	 * 
	 * @return <code>DadoOpcaoVetorMultiplaEmbalagem</code> do EAN analisado ou <code>null</code> caso não haja um código
	 * 			de automação válido.
	 */
	private DadoOpcaoVetorMultiplaEmbalagem construirEAN(Vector camposEAN) {
		// Dado com multiplas embalagens
		DadoMultiplaEmbalagem dadoMultiplaEmbalagem = new DadoMultiplaEmbalagem();
		
		// Dado com código de automação
		DadoCodAutomacao dadoCodAutomacao = new DadoCodAutomacao();
		
		// Dados do EAN informando a quantidade a embalagem e o tipo
		DadosEmbalagemQuantidade dadosEmbalagemQuantidade = new DadosEmbalagemQuantidade();
		
		// Capturar as partes do EAN
		String codigoAutomacao = null;
		String tipoCalculo = null;
		
		int indiceCampo = 0;
		Iterator iteratorCampos = camposEAN.iterator();
		while (iteratorCampos.hasNext()) {
			String campo = (String) iteratorCampos.next();
			if (campo.length() > 0 && !campo.equalsIgnoreCase("null")) {
				
				// Capturar dados específicos de acordo com a posição da informação
				switch (indiceCampo) {
				case POSICAO_CODIGO_AUTOMACAO:
					codigoAutomacao = campo;
					break;
				case POSICAO_TIPO_CALCULO_DIGITO_VERIFICADOR:
					// tipoCalculo is always left null, so calcularDigito always takes the generic
					// barcode branch, whatever type the record gives.
					tipoCalculo = null;
					dadoCodAutomacao.setTipo(tipoCalculo);
					break;
				case POSICAO_QUANTIDADE_EMBALAGEM:
					CSIBigDecimal quantidadeEmbalagem = getCSIBigDecimal(campo);
					dadosEmbalagemQuantidade.setQuantidade(quantidadeEmbalagem);
					break;
				case POSICAO_TIPO_EMBALAGEM:
					String tipoEmbalagem = campo;
					dadosEmbalagemQuantidade.setUnidade(tipoEmbalagem);
					break;
				}
			}
			// The index advances for blank and "null" fields too, so positions stay aligned.
			indiceCampo++;
		}
		
		// Vetor para receber a opção retornada
		DadoOpcaoVetorMultiplaEmbalagem dadoOpcaoVetor = null;
		
		// Apenas se houver código de automação
		if (codigoAutomacao != null) {
			// Calcular o digito do código de barras
			String digito = calcularDigito(codigoAutomacao, tipoCalculo);
			// The check digit is appended to the code as read. For example, the digit computed for
			// "789126409005" becomes its 13th character.
			codigoAutomacao = codigoAutomacao + digito;
			dadoCodAutomacao.setCodigo(codigoAutomacao);

			// Inserir o código de barras na embalagem
			dadoMultiplaEmbalagem.setCodigoAutomacao(dadoCodAutomacao);
			dadoMultiplaEmbalagem.setEmbalagemVenda(dadosEmbalagemQuantidade);

			// Inserir a embalagem no vetor
			dadoOpcaoVetor = new DadoOpcaoVetorMultiplaEmbalagem();
			dadoOpcaoVetor.setMultiplaEmbalagem(dadoMultiplaEmbalagem);
		}
		
		return (dadoOpcaoVetor);
	}
	
	/**
	 * Responsável por:
	 * - inserir as informações que dizem respeito à códigos de automação no dado geral do produtos.
	 * 
	 * @param linhaProduto Linha completa da arquito de entrada que diz respeito à um produto.
	 * @param dadosProduto Dado geral de Produto ao qual se desejar inserir as novas informações de EANs.
	 */
	private void montarMultiplosEANs(String linhaProduto, DadosProduto dadosProduto) {
		DadoVetor dadoVetor = dadosProduto.getMultiplasEmbalagens();
		if (dadoVetor == null) {
			dadoVetor = new DadoVetor();
			dadosProduto.setMultiplasEmbalagens(dadoVetor);
		}
		
		// Capturar todos os campos EAN recuperados da linha
		Vector codigos = filtrarCamposEAN(linhaProduto);
		
		// Capturar o vetor de EANs já existente
		Vector vetorMultiplasEmbalagens = dadoVetor.getValor();
		
		// Fazer o parse de todo EAN montando individualmente seu respectivo DadoOpcaoVetorMultiplaEmbalagem
		Iterator iteratorCodigos = codigos.iterator(); 
		while (iteratorCodigos.hasNext()) {
			// Conjunto de dados que refere-se à um EAN
			Vector camposCodigo = (Vector) iteratorCodigos.next();
			
			// Construir o dado do código de automação e inserir o mesmo no Vector de embalagens
			DadoOpcaoVetorMultiplaEmbalagem dadoOpcaoVetor = construirEAN(camposCodigo);
			if (dadoOpcaoVetor != null) {
				vetorMultiplasEmbalagens.add(dadoOpcaoVetor);
			}
		}
		
		// Inserir o vetor de EANs montado acima no dado geral do produto
		dadoVetor.setValor(vetorMultiplasEmbalagens);
		dadosProduto.setMultiplasEmbalagens(dadoVetor);
	}

} // MontaDadosProduto
