/*
 * Parses one text record for a merchandise-product discount type into a
 * DadosTipoDescontoProdutoMercadologico, using the field splitting inherited from MontaDadoGeral.
 * montarDadoGeralFromLinhaTexto has coletarCampos extract the fields bounded by MARCADOR_INI_FIM.
 * It then sends each field, by its position, to a typed setter, so the POS_CAMPO constants fix the
 * record layout. montarDadosTextoEntradaLote reads only the store code and pairs it with the raw
 * line, and getDadoData turns date text into a DadoData. One lazily created instance is shared
 * through getMyInstance, and main runs a sample line through parsing and printing.
 */
package com.fensaro.info.produtos.desconto;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.DadosTextoEntradaLote;
import com.fensaro.info.tiposGerais.MontaDadoGeral;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIDebug;

import java.util.LinkedList;

public class MontaDadosTipoDescontoProdutoMercadologico extends MontaDadoGeral {

	/**
	 * Shared instance, created on the first getMyInstance call; because the constructor is
	 * private, that method is the only way to obtain one.
	 */
	private static MontaDadosTipoDescontoProdutoMercadologico myInstance;

	/**
	 * Marker handed to coletarCampos; in the main sample it both opens and closes the record, and
	 * the fields between are separated by {#$#}.
	 */
	static final String MARCADOR_INI_FIM = "{TpDscProdMerc}";
	/**
	 * Zero-based field positions, in record order, for all seventeen fields (0 to 16).
	 * montarDadoGeralFromLinhaTexto switches on them and montarDadosTextoEntradaLote reads
	 * position 0, so changing a value changes which setter receives each field.
	 */
	static final int POS_CAMPO_CODIGO_LOJA = 0;
	static final int POS_CAMPO_TIPO_DESCONTO = 1;
	static final int POS_CAMPO_FLAG_AUTOMATICO = 2;
	static final int POS_CAMPO_FLAG_FUNCIONARIO = 3;
	static final int POS_CAMPO_CODIGO_PRODUTO_MERCADOLOGICO = 4;
	static final int POS_CAMPO_DATA_INICIO = 5;
	static final int POS_CAMPO_DATA_FIM = 6;
	static final int POS_CAMPO_DESCONTO_VALOR = 7;
	static final int POS_CAMPO_DESCONTO_PERCENTUAL = 8;
	static final int POS_CAMPO_FLAG_PRODUTO_MERCADOLOGICO = 9;
	static final int POS_CAMPO_FLAG_PRECO_FINAL = 10;
	static final int POS_CAMPO_FLAG_AUTORIZACAO = 11;
	static final int POS_CAMPO_PERFIL_AUTORIZACAO = 12;
	static final int POS_CAMPO_DESC_VALOR_INICIAL = 13;
	static final int POS_CAMPO_DESC_PERC_INICIAL = 14;
	static final int POS_CAMPO_FLAG_TOTAL = 15;
	static final int POS_CAMPO_FLAG_FIDELIZADO = 16;

	private MontaDadosTipoDescontoProdutoMercadologico() {
		// Construtor default nao faz nada
	}

	/**
	 * Builds a sample record, parses it with the shared instance and prints the result; any
	 * exception raised along the way is only printed as a stack trace.
	 */
	public static void main(String[] args) {
		String linhaTexto = "{TpDscProdMerc}0001{#$#}" +
							"xyz{#$#}" +
							"true{#$#}" +
							"true{#$#}" +
							"ab.cd.efg{#$#}" +
							"08/06/2005{#$#}" +
							"08/06/2005{#$#}" +
							"400{#$#}" +
							"50{#$#}" +
							"2{#$#}" +
							"1{#$#}" +
							"false{#$#}" +
							"00001{TpDscProdMerc}";
		MontaDadosTipoDescontoProdutoMercadologico mnt = getMyInstance();
		try {
			DadosTipoDescontoProdutoMercadologico dados = (DadosTipoDescontoProdutoMercadologico)mnt.montarDadoGeralFromLinhaTexto(linhaTexto);
			mnt.imprimeDadosTipoDescontoProdutoMercadologico(dados);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fields are matched purely by list index. A record with fewer than seventeen fields leaves
	 * the later properties unset, and fields beyond position 16 match no case and are ignored.
	 */
	public DadosGerais montarDadoGeralFromLinhaTexto(String linhaTexto) throws ExcecaoLocal {
		DadosTipoDescontoProdutoMercadologico dadosTipoDescontoProdutoMercadologico = new DadosTipoDescontoProdutoMercadologico();
		LinkedList campos = coletarCampos(linhaTexto, MARCADOR_INI_FIM);
		for (int indice = 0; indice < campos.size(); indice++) {
			String valorCampo = (String)campos.get(indice);
			// Passa Dados
			switch(indice) {
				case POS_CAMPO_CODIGO_LOJA:
					dadosTipoDescontoProdutoMercadologico.setCodigoLoja(getDadoString(valorCampo));
					break;
				case POS_CAMPO_TIPO_DESCONTO:
					dadosTipoDescontoProdutoMercadologico.setTipoDesconto(getDadoString(valorCampo));
					break;
				// The flags at positions 2, 3, 11 and 16 are read with Integer.parseInt and turned
				// into booleans by the matching TipoDescontoProdutoMercadologico converter. A
				// blank or non-numeric value throws NumberFormatException, which is not caught
				// here and ends the whole parse.
				case POS_CAMPO_FLAG_AUTOMATICO: 
					int flagAutomaticoInt = (Integer.parseInt(valorCampo));
					boolean flagAutomatico = TipoDescontoProdutoMercadologico.converterFlagAutomatico(flagAutomaticoInt);
					DadoBoolean dadoFlagAutomatico = new DadoBoolean();
					dadoFlagAutomatico.setValor(flagAutomatico);
					dadosTipoDescontoProdutoMercadologico.setFlagAutomatico(dadoFlagAutomatico);
					break;
				case POS_CAMPO_FLAG_FUNCIONARIO:
					int flagFuncionarioInt = Integer.parseInt(valorCampo);
					boolean flagFuncionario = TipoDescontoProdutoMercadologico.converterFlagFuncionario(flagFuncionarioInt);
					DadoBoolean dadoFlagFuncionario = new DadoBoolean();
					dadoFlagFuncionario.setValor(flagFuncionario);
					dadosTipoDescontoProdutoMercadologico.setFlagFuncionario(dadoFlagFuncionario);
					break;
				case POS_CAMPO_CODIGO_PRODUTO_MERCADOLOGICO:
					dadosTipoDescontoProdutoMercadologico.setCodigoProdutoMercadologico(getDadoString(valorCampo));
					break;
				case POS_CAMPO_DATA_INICIO:
					dadosTipoDescontoProdutoMercadologico.setDataInicio(getDadoData(valorCampo));
					break;
				case POS_CAMPO_DATA_FIM:
					dadosTipoDescontoProdutoMercadologico.setDataFim(getDadoData(valorCampo));
					break;
				// Money and percentage amounts, here and at positions 8, 13 and 14, are built by
				// getDadoCSIBigDecimal from MontaDadoGeral.
				case POS_CAMPO_DESCONTO_VALOR:
					dadosTipoDescontoProdutoMercadologico.setDescontoValor(getDadoCSIBigDecimal(valorCampo));
					break;
				case POS_CAMPO_DESCONTO_PERCENTUAL: 
					dadosTipoDescontoProdutoMercadologico.setDescontoPercentual(getDadoCSIBigDecimal(valorCampo));
					break;
				// The flags at positions 9, 10 and 15 are kept as integer data through getDadoInt,
				// unlike the flags that are converted to DadoBoolean.
				case POS_CAMPO_FLAG_PRODUTO_MERCADOLOGICO: 
					dadosTipoDescontoProdutoMercadologico.setFlagProdutoMercadologico(getDadoInt(valorCampo));
					break;
				case POS_CAMPO_FLAG_PRECO_FINAL: 
					dadosTipoDescontoProdutoMercadologico.setFlagPrecoFinal(getDadoInt(valorCampo));
					break;
				case POS_CAMPO_FLAG_AUTORIZACAO:
					int flagAutorizacaoInt = Integer.parseInt(valorCampo);
					boolean flagAutorizacao = TipoDescontoProdutoMercadologico.converterFlagAutorizacao(flagAutorizacaoInt);
					DadoBoolean dadoFlagAutorizacao = new DadoBoolean();
					dadoFlagAutorizacao.setValor(flagAutorizacao);
					dadosTipoDescontoProdutoMercadologico.setFlagAutorizacao(dadoFlagAutorizacao);
					break;
				case POS_CAMPO_PERFIL_AUTORIZACAO:
					dadosTipoDescontoProdutoMercadologico.setPerfilAutorizacao(getDadoString(valorCampo));
					break;
				case POS_CAMPO_DESC_VALOR_INICIAL:
					dadosTipoDescontoProdutoMercadologico.setDescontoValorInicial(getDadoCSIBigDecimal(valorCampo));
					break;
				case POS_CAMPO_DESC_PERC_INICIAL:
					dadosTipoDescontoProdutoMercadologico.setDescontoPercentualInicial(getDadoCSIBigDecimal(valorCampo));
					break;
				case POS_CAMPO_FLAG_TOTAL:
					dadosTipoDescontoProdutoMercadologico.setFlagTotal(getDadoInt(valorCampo));
					break;
				case POS_CAMPO_FLAG_FIDELIZADO:
					int flagFidelizadoInt = Integer.parseInt(valorCampo);
					boolean clienteFidelizado = TipoDescontoProdutoMercadologico.converterFlagFidelizacao(flagFidelizadoInt);
					DadoBoolean dadoFlagFidelizado = new DadoBoolean();
					dadoFlagFidelizado.setValor(clienteFidelizado);
					dadosTipoDescontoProdutoMercadologico.setFlagFidelizado(dadoFlagFidelizado);
					break;
			}
		}
		return dadosTipoDescontoProdutoMercadologico;
	}

	/**
	 * Only the store code at position 0 is read; the full original line is kept unchanged inside
	 * the DadosTextoEntradaLote next to that code. An empty field list makes campos.get(0) throw
	 * IndexOutOfBoundsException.
	 */
	public DadosTextoEntradaLote montarDadosTextoEntradaLote(String linhaTexto) throws ExcecaoLocal {
		LinkedList campos = coletarCampos(linhaTexto, MARCADOR_INI_FIM);
		String codigoLoja = (String)campos.get(POS_CAMPO_CODIGO_LOJA);
		DadoOpcaoVetor loja = new DadoOpcaoVetor();
		loja.setCodigo(codigoLoja);
		DadosTextoEntradaLote dadoLinhaTextoLote = new DadosTextoEntradaLote(loja, linhaTexto);
		return dadoLinhaTextoLote;
	}

	/**
	 * Lazy initialization: the first call creates the instance and each later call returns that
	 * same object.
	 */
	public static MontaDadosTipoDescontoProdutoMercadologico getMyInstance() {
		if (myInstance == null) {
			myInstance = new MontaDadosTipoDescontoProdutoMercadologico();
		}
		return myInstance;
	}
	
	public void imprimeDadosTipoDescontoProdutoMercadologico(DadosTipoDescontoProdutoMercadologico dados) {
		System.out.println("CodigoProdutoMercadologico: " + dados.getCodigoProdutoMercadologico() + "\n" +
           				   "CodigoLoja: " + dados.getCodigoLoja() + "\n" +
           				   "TipoDesconto: " + dados.getTipoDesconto() + "\n" +
           				   "DataInicio: " + dados.getDataInicio() + "\n" +
           				   "DataFim: " + dados.getDataFim() + "\n" +
           				   "DescontoValor: " + dados.getDescontoValor() + "\n" +
           				   "DescontoPercentual: " + dados.getDescontoPercentual() + "\n" +
           				   "FlagProdutoMercadologico: " + dados.getFlagProdutoMercadologico() + "\n" +
					 	   "FlagPrecoFinal: " + dados.getFlagPrecoFinal() + "\n" +
					   	   "FlagAutomatico: " + dados.getFlagAutomatico() + "\n" +
					   	   "FlagFuncionario: " + dados.getFlagFuncionario() + "\n" +
						   "FlagAutorizacao: " + dados.getFlagAutorizacao() + "\n" +
						   "PerfilAutorizacao: " + dados.getPerfilAutorizacao() + "\n" +
						   "DescontoValorInicial: " + dados.getDescontoValorInicial() + "\n" +
						   "DescontoPercentualInicial: " + dados.getDescontoPercentualInicial() + "\n" +
						   "FlagTotal: " + dados.getFlagTotal() + "\n");
	}

	/**
	 * Reads fixed columns: day from characters 0–1, month from 3–4 and year from 6–9, with
	 * characters 2 and 5 skipped unchecked. For example, "08/06/2005 14:30:05" gives dia 8, mes 6,
	 * ano 2005, hora 14, min 30 and seg 5.
	 */
	protected DadoData getDadoData(String campo) throws ExcecaoLocal {
		DadoData dado = new DadoData();
		// Null or blank text returns a DadoData with no value set.
		if(campo != null && !campo.trim().equals("")) {
			dado = new DadoData();
			try {
				int dia = Integer.parseInt(campo.substring(0,2));
				int mes = Integer.parseInt(campo.substring(3,5));
				int ano = Integer.parseInt(campo.substring(6,10));
				int hora = 0;
				int min = 0;
				int seg = 0;
				// Time fields are read only when the text has at least 19 characters, so a
				// date-only string such as "08/06/2005" gets 00:00:00.
				if (campo.length() >= 19) {
					hora = Integer.parseInt(campo.substring(11,13));
					min = Integer.parseInt(campo.substring(14,16));
					seg = Integer.parseInt(campo.substring(17,19));
				}
				dado.setValor(new Data(dia,mes,ano,new Hora(hora, min, seg)));
			} catch (NumberFormatException e) {
				String mensagem = gerarMensagem("Problema na construção da data a partir de \"$1\".", new String[] { campo });
				CSIDebug.println(mensagem);
			}
		}
		return dado;
	}
}
