/*
 * Parses one delimited text record into a DadosEventoRecebimento. The main block is split into
 * positional fields, and each field is handed to the filler registered at the same index. Then ten
 * nested sub-blocks, each enclosed by its own marker, are parsed into vectors: payment forms, day
 * intervals, stores, merchandise and function access, payment plans, products, weekdays, card BINs
 * and operations. The fillers live in a lazily built static list shared by every instance, and
 * getInstance hands out a lazily created shared instance. Sub-block parsing must follow the
 * positional pass, because three sub-block parsers write into the accessibility object that
 * fillers 8 to 10 create when it is missing. Every boolean uses one rule: trimmed "S", or "true"
 * in any letter case, means true, and anything else means false.
 */
package com.fensaro.info.planosPagamentos;

import com.fensaro.info.datas.DadoOpcaoVetorDiaDaSemana;
import com.fensaro.info.datas.DadoOpcaoVetorIntervaloDias;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.DiaDaSemana;
import com.fensaro.info.datas.IntervaloDias;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoChaveInteira;
import com.fensaro.info.tiposGerais.DadoChaveString;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorChaveInteira;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.DadosTextoEntradaLote;
import com.fensaro.info.tiposGerais.MontaDadoGeral;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIDebug;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Responsável por interpretar o texto que representa os dados relativos a um
 * descrição de campanha, suas formas autorizadoras, suas condições de validade
 * e permissões.
 */

/*
 * O Formato de uma regra de definição do arquivo de cargas é montado da
 * seguinte forma:
 * {EvRec}{#$#}Campo_01{#$#}Campo_02{#$#}Campo_03{#$#}Campo_N.
 * Este bloco começa e termina por um {EvRec}.
 */

public class MontaDadosEventoRecebimento extends MontaDadoGeral {
	/**
	 * Shared instance handed out by getInstance; created on its first call and returned unchanged
	 * afterwards.
	 */
	private static MontaDadosEventoRecebimento	myInstance;

	/**
	 * Descreve os marcadores que delimitam um bloco de dados relativo a um
	 * Evento de Recebimento.
	 */ 
	static final String					MARCADOR_EVENTO_RECEBIMENTO			= "{EvRec}";

	/**
	 * Each marker below opens and closes one nested list inside the record. Its preenche method
	 * passes the marker to coletarCampos, skips blank elements and stops at the first element
	 * equal to the marker.
	 */
	static final String					MARCADOR_EV_REC_FORMAUT				= "{Formaut}";
	
	static final String					MARCADOR_EV_REC_INTVLO				= "{Intvlo}";
	
	static final String					MARCADOR_EV_REC_LOJA				= "{Lj}";
	
	static final String					MARCADOR_EV_REC_MERC				= "{Merc}";
	
	static final String					MARCADOR_EV_REC_PERFIL				= "{Perfil}";
	
	static final String					MARCADOR_EV_REC_PLANPAG				= "{Planpag}";
	
	static final String					MARCADOR_EV_REC_PROD				= "{Prod}";
	
	static final String					MARCADOR_EV_REC_SEMN				= "{Semn}";
	
	static final String					MARCADOR_EV_REC_BIN					= "{Bin}";
	
	static final String					MARCADOR_EV_REC_OPERACAO			= "{Oper}";

	/**
	 * Preenchedor de dados relativos a descrição de campanha.
	 */
	private static List									preenchedoresEventoRecebimento;

	/**
	 * Monta os dados do evento de recebimento a partir da linha de texto,
	 * incluindo suas formas de pagamento e condições.
	 */
	public DadosGerais montarDadoGeralFromLinhaTexto(String linhaTexto) throws ExcecaoLocal {
		DadosEventoRecebimento dadosEventoRecebimento = new DadosEventoRecebimento();

		// Positional fields of the main block; element i goes to the filler at index i of
		// preenchedoresEventoRecebimento, so the order in the text must match that list.
		LinkedList campos = coletarCampos(linhaTexto, MARCADOR_EVENTO_RECEBIMENTO);

		Enumeration tokenizer = Collections.enumeration(campos);
		// The bound i <= 20 matches the 21 fillers at indexes 0 to 20. Extra fields are ignored
		// instead of failing in get(i), and a shorter record leaves the later fillers unrun and
		// their fields unset.
		for (int i = 0; (tokenizer.hasMoreElements() && (i <= 20)); ) {
            // Each element is trimmed before dispatch, so fillers receive text without surrounding
            // blanks.
            String string = ((String) tokenizer.nextElement()).trim();
			PreenchedorDados preenchedorDados = criaPreenchedorCamposSimples(i);

			// An ExcecaoLocal from a filler stops parsing and propagates to the caller, so no
			// partly filled record is returned.
			preenchedorDados.processa(dadosEventoRecebimento, string);
			i++;
		}		

		// Sub-blocks run only after the positional pass. preencheMercadologicos, preenchePerfil
		// and preencheProdutos call getAcessibilidade() without a null check, and so depend on the
		// object that fillers 8 to 10 create when it is missing.
		preencheFormaAutorizacao(linhaTexto, dadosEventoRecebimento);
		preencheIntervalo(linhaTexto, dadosEventoRecebimento);
		preencheLojas(linhaTexto, dadosEventoRecebimento);		
		preencheMercadologicos(linhaTexto, dadosEventoRecebimento);
		preenchePerfil(linhaTexto, dadosEventoRecebimento);
		preenchePlanoPagto(linhaTexto, dadosEventoRecebimento);
		preencheProdutos(linhaTexto, dadosEventoRecebimento);
		preencheDiasSemana(linhaTexto, dadosEventoRecebimento);		
		preencheBins(linhaTexto, dadosEventoRecebimento);		
		preencheOperacoes(linhaTexto, dadosEventoRecebimento);
		
		return dadosEventoRecebimento;

	}

	/**
	 * Filler that consumes a position and stores nothing; its processa is final, so subclasses
	 * keep the empty behaviour.
	 */
	private class PreenchedorValorNaoUtilizado implements MontaDadosEventoRecebimento.PreenchedorDados {
		public final void processa(DadosEventoRecebimento campanha, String string) throws ExcecaoLocal {

		}
	}

	/**
	 * Returns the filler registered for position i; the only caller keeps i within 0 to 20, the
	 * size of the list.
	 */
	private PreenchedorDados criaPreenchedorCamposSimples(int i) {
		PreenchedorDados preenchedorDados = (PreenchedorDados) preenchedoresEventoRecebimento().get(i);
		return preenchedorDados;
	}

	/**
	 * Position 15: parses the trimmed text through getDadoInt and stores the result as the record
	 * code.
	 */
	private final class PreenchedorCodigo implements PreenchedorDados {
		public void processa(DadosEventoRecebimento eventoRecebimento, String string) {
			DadoInt dadoCodigo = MontaDadosEventoRecebimento.this.getDadoInt(string.trim());

			eventoRecebimento.setCodigo(dadoCodigo);
		}
	}

	/**
	 * Position 16: same integer parsing as the code, stored as the manual code.
	 */
	private final class PreenchedorCodigoManual implements PreenchedorDados {
		public void processa(DadosEventoRecebimento eventoRecebimento, String string) {
			DadoInt dadoCodigo = MontaDadosEventoRecebimento.this.getDadoInt(string.trim());

			eventoRecebimento.setCodigoManual(dadoCodigo);
		}
	}
	
	/**
	 * Position 0: the name is kept as text through getDadoString, with no extra trim here.
	 */
	private final class PreenchedorNome implements PreenchedorDados {
		public void processa(DadosEventoRecebimento eventoRecebimento, String string) {
			DadoString dadoNome = MontaDadosEventoRecebimento.this.getDadoString(string);

			eventoRecebimento.setNome(dadoNome);
		}
	}

	/**
	 * Position 1: integer weight, stored as the DadoInt wrapper.
	 */
	private final class PreenchedorPeso implements PreenchedorDados {
		public void processa(DadosEventoRecebimento eventoRecebimento, String string) {
			DadoInt dadoPeso = MontaDadosEventoRecebimento.this.getDadoInt(string.trim());

			eventoRecebimento.setPeso(dadoPeso);
		}
	}
	
	/**
	 * Position 2: enabled flag. "S" after trimming, or "true" in any letter case, gives true, so
	 * "s", "N" or an empty field all give false.
	 */
	private final class PreenchedorEventoRecebimentoHabilitado implements PreenchedorDados {
		public void processa(DadosEventoRecebimento eventoRecebimento, String string) {
			DadoBoolean dadoPeso = new DadoBoolean();
			
			if ((string.trim().equals("S")) || (string.toUpperCase().trim().equals("TRUE"))) {
				dadoPeso.setValor(true);
			} else {
				dadoPeso.setValor(false);
			} 

			eventoRecebimento.setHabilitado(dadoPeso);
		}
	}

	/**
	 * Position 3: minimum usage amount, parsed by getDadoCSIBigDecimal from the trimmed text.
	 */
	private final class PreenchedorValorMinimoUltilizado implements PreenchedorDados {
		public void processa(DadosEventoRecebimento eventoRecebimento, String string) {
			DadoCSIBigDecimal dadoValMinUltilizado = MontaDadosEventoRecebimento.this.getDadoCSIBigDecimal(string.trim());
			eventoRecebimento.setValorMinimoUtilizacao(dadoValMinUltilizado);
		}
	}
	
	/**
	 * Position 7: minimum instalment amount, parsed like the other amounts. In the list it comes
	 * after the two date positions, not next to position 3.
	 */
	private final class PreenchedorValorMinimoParcelas implements PreenchedorDados {
		public void processa(DadosEventoRecebimento eventoRecebimento, String string) {
			DadoCSIBigDecimal dadoValMinParcela = MontaDadosEventoRecebimento.this.getDadoCSIBigDecimal(string.trim());
			eventoRecebimento.setValorMinimoParcela(dadoValMinParcela);
		}
	}

	/**
	 * Position 4: maximum usage amount, parsed and stored like the minimum.
	 */
	private final class PreenchedorValorMaximoUltilizado implements PreenchedorDados {
		public void processa(DadosEventoRecebimento eventoRecebimento, String string) {
			DadoCSIBigDecimal dadoValMaxUltilizado = MontaDadosEventoRecebimento.this.getDadoCSIBigDecimal(string.trim());

			eventoRecebimento.setValorMaximoUtilizacao(dadoValMaxUltilizado);
		}
	}

	/**
	 * Position 5: start date. The field is set only when getDadoData yields a non-null Data,
	 * otherwise the record keeps whatever start date it had. The Data is rewrapped in a fresh
	 * DadoData.
	 */
	private class PreenchedorDataInicioValidade implements PreenchedorDados {
		public void processa(DadosEventoRecebimento eventoRecebimento, String string) throws ExcecaoLocal {

			Data dataInicial = MontaDadosEventoRecebimento.this.getDadoData(string.trim()).getValor();

			if (dataInicial != null) {
				DadoData dadoInicio = new DadoData();

				dadoInicio.setValor(dataInicial);

				eventoRecebimento.setDataInicioValidade(dadoInicio);
			}
		}
	}

	/**
	 * Position 6: inherits the empty processa, so the text there is read and dropped while later
	 * positions stay aligned with their fillers.
	 */
	private class PreenchedorDataFinalValidade extends PreenchedorValorNaoUtilizado {
	}

	/**
	 * Position 8: all-merchandise access flag; null, or anything other than "S" or "true", gives
	 * false. The accessibility object is created on first need, so positions 8, 9 and 10 share one
	 * object whichever runs first.
	 */
	private class PreenchedorAcessoTodosMercad implements PreenchedorDados {
		public void processa(DadosEventoRecebimento eventoRecebimento, String string) {
			DadoBoolean dadoAcessoTodosMercad = new DadoBoolean();

			if (string == null) {
				dadoAcessoTodosMercad.setValor(false);
			} else if ((string.trim().equals("S")) || (string.toUpperCase().trim().equals("TRUE"))) {
				dadoAcessoTodosMercad.setValor(true);
			} else {
				dadoAcessoTodosMercad.setValor(false);
			}

			if (eventoRecebimento.getAcessibilidade() == null) {
				eventoRecebimento.setAcessibilidade(new DadoAcessibilidadeEventoRecebimento());
			}

			eventoRecebimento.getAcessibilidade().setTodosMercadologicos(dadoAcessoTodosMercad.getValor());
		}
	}

	/**
	 * Position 10: all-functions access flag, parsed like position 8 and stored in the same shared
	 * accessibility object.
	 */
	private class PreenchedorAcessoTodasFuncoes implements PreenchedorDados {
		public void processa(DadosEventoRecebimento eventoRecebimento, String string) {
			DadoBoolean dadoAcessoTodasFuncoes = new DadoBoolean();

			if (string == null) {
				dadoAcessoTodasFuncoes.setValor(false);
			} else if ((string.trim().equals("S")) || (string.toUpperCase().trim().equals("TRUE"))) {
				dadoAcessoTodasFuncoes.setValor(true);
			} else {
				dadoAcessoTodasFuncoes.setValor(false);
			}

			if (eventoRecebimento.getAcessibilidade() == null) {
				eventoRecebimento.setAcessibilidade(new DadoAcessibilidadeEventoRecebimento());
			}

			eventoRecebimento.getAcessibilidade().setTodasFuncoes(dadoAcessoTodasFuncoes.getValor());

		}
	}
	
	/**
	 * Position 9: all-products access flag, same rule and same shared accessibility object as
	 * positions 8 and 10.
	 */
	private class PreenchedorAcessoTodosProdutos implements PreenchedorDados {
		public void processa(DadosEventoRecebimento eventoRecebimento, String string) {
			DadoBoolean dadoAcessoTodosProdutos = new DadoBoolean();

			if (string == null) {
				dadoAcessoTodosProdutos.setValor(false);
			}
			else if ((string.trim().equals("S")) || (string.toUpperCase().trim().equals("TRUE"))) {
				dadoAcessoTodosProdutos.setValor(true);
			}
			else {
				dadoAcessoTodosProdutos.setValor(false);
			}

			if (eventoRecebimento.getAcessibilidade() == null) {
				eventoRecebimento.setAcessibilidade(new DadoAcessibilidadeEventoRecebimento());
			}

			eventoRecebimento.getAcessibilidade().setTodosProdutos(dadoAcessoTodosProdutos.getValor());

		}
	}
	
	/**
	 * Position 11: version number. Unlike the other integer fields, only the raw value taken from
	 * the DadoInt is stored, not the wrapper.
	 */
	private class PreenchedorVersao implements PreenchedorDados {
		public void processa(DadosEventoRecebimento eventoRecebimento, String string) {
			DadoInt dadoNumeroVersao = MontaDadosEventoRecebimento.this.getDadoInt(string.trim());

			eventoRecebimento.setNumeroVersao(dadoNumeroVersao.getValor());
		}
	}
	
	/**
	 * Position 14: hidden flag, same true rule as the enabled flag at position 2.
	 */
	private final class PreenchedorEventoRecebimentoOculto implements PreenchedorDados {
		public void processa(DadosEventoRecebimento eventoRecebimento, String string) {
			DadoBoolean dadoPeso = new DadoBoolean();
			
			if ((string.trim().equals("S")) || (string.toUpperCase().trim().equals("TRUE"))) {
				dadoPeso.setValor(true);
			} else {
				dadoPeso.setValor(false);
			} 

			eventoRecebimento.setOculto(dadoPeso);
		}
	}
	
	/**
	 * Position 12: integer event type, stored as the DadoInt wrapper.
	 */
	private final class PreenchedorTipoEvento implements PreenchedorDados {
		public void processa(DadosEventoRecebimento eventoRecebimento, String string) {
			DadoInt dadoTipoDesconto = MontaDadosEventoRecebimento.this.getDadoInt(string.trim());

			eventoRecebimento.setTipoEvento(dadoTipoDesconto);
		}
	}
	
	/**
	 * Position 13: integer person type, stored as the DadoInt wrapper.
	 */
	private final class PreenchedorTipoPessoa implements PreenchedorDados {
		public void processa(DadosEventoRecebimento eventoRecebimento, String string) {
			DadoInt dadoTipoDesconto = MontaDadosEventoRecebimento.this.getDadoInt(string.trim());

			eventoRecebimento.setTipoPessoa(dadoTipoDesconto);
		}
	}	

	
	
	
	/**
	 * Builds the payment form and authoriser list in two passes over the same elements. Each line
	 * needs at least three comma-separated values: form code, authoriser code and card type. The
	 * first pass groups card types by the key form;authoriser, and the second emits one entry per
	 * key carrying all its card types. Example: 1,A,10 then 1,A,20 then 2,B,30 gives two entries,
	 * 1/A with [10, 20] and 2/B with [30].
	 */
	private void preencheFormaAutorizacao(String texto, DadosEventoRecebimento eventoRecebimento) throws ExcecaoLocal {
		
		
		
		LinkedList camposMacro = coletarCampos(texto, MARCADOR_EV_REC_FORMAUT);
		Enumeration enumeration = Collections.enumeration(camposMacro);
		String linha = "";		
		String[] campos = null;
		Vector formaAutorizacao = new Vector();		
		String cod = "";
		DadoFormaAutorizadora dadoForma = null;
		DadoVetor dadoFormaAutorizacao = null;
		DadoVetor dadoTipoCartao = null;
		DadoChaveInteira dadoChInt = null;
		DadoChaveString dadoChString = null;
		
		Vector vetor = null;
		Map mapaTiposCartao = new HashMap();				
		String codTipoCartao = "";
		String codForma = "";
		String codAutorizadora = "";			

		// Agrupa os tipos de cartão por forma e autorizadora
		while (enumeration.hasMoreElements()) {
			linha = ((String) enumeration.nextElement()).trim();
			// Blank elements are skipped, and an element equal to the marker ends the block, so
			// nothing after the closing marker is read; every preenche method below follows this
			// pattern.
			if (linha.trim().length() == 0){
				continue;
			}
			if(linha.trim().equals(MARCADOR_EV_REC_FORMAUT)){
				break;
			}
			
			// split drops trailing empty strings, so a line with fewer than three values throws
			// ArrayIndexOutOfBoundsException at campos[2].
			campos = linha.split(",");		
			
			codForma = campos[0];
			codAutorizadora = campos[1];
			codTipoCartao = campos[2];
							
			// The key joins the untrimmed parts, so "1,A" and "1, A" are different keys; the
			// second pass builds keys the same way, so its lookups match.
			cod = codForma + ";" +  codAutorizadora;
			
			// Appends to the vector already held for the key, or starts a new one; the put
			// afterwards stores the same vector again for an existing key.
			if(mapaTiposCartao.containsKey(cod)){
				vetor = (Vector) mapaTiposCartao.get(cod);
			}
			else{
				vetor = new Vector();
			}
			vetor.add(codTipoCartao);
			mapaTiposCartao.put(cod,vetor);
		}
		
		// Restarts from the first element, so the second pass walks the same lines in the same
		// order and entries come out in order of each key's first appearance.
		enumeration = Collections.enumeration(camposMacro);	
		
		while (enumeration.hasMoreElements()) {
			linha = ((String) enumeration.nextElement()).trim();
			if (linha.trim().length() == 0){
				continue;
			}
			if(linha.trim().equals(MARCADOR_EV_REC_FORMAUT)){
				break;
			}			
			campos = linha.split(",");							
						
			dadoForma = new DadoFormaAutorizadora();
			dadoChInt = new DadoChaveInteira();
						
			
			// The form code is parsed as an int key and throws NumberFormatException if it is not
			// numeric; the authoriser stays a string key.
			dadoChInt.setValor(new ChaveInteira(Integer.parseInt(campos[0])));			
			dadoForma.setForma(dadoChInt);
			dadoChString = new DadoChaveString();
			dadoChString.setValor(new ChaveString(campos[1]));
			dadoForma.setAutorizadora(dadoChString);
			
			cod = campos[0] + ";" + campos[1];
				
			// Cada forma/autorizadora entra uma única vez
			if(!mapaTiposCartao.containsKey(cod)){
				continue;
			}
		
			CSIDebug.println("MontaDadosEventoRecebimento::preencheFormaAutorizacao:: --> PREENCHE FORMA AUTORIZACAO :: INICIO");
				
			vetor = (Vector)mapaTiposCartao.get(cod);

			dadoTipoCartao = new DadoVetor();
			dadoTipoCartao.setValor(vetor);		
			
				
			
			dadoForma.setCodTipoCartao(dadoTipoCartao);
			// Removing the key makes later lines with the same pair hit the continue above, so
			// each pair yields a single entry holding every card type gathered in the first pass.
			mapaTiposCartao.remove(cod);
			CSIDebug.println("MontaDadosEventoRecebimento::preencheFormaAutorizacao:: --> PREENCHE FORMA AUTORIZACAO :: FIM");
			
			DadoOpcaoVetorFormaAutorizadora dvOpcaoVetor = new DadoOpcaoVetorFormaAutorizadora();
			dvOpcaoVetor.setValor(dadoForma);
			formaAutorizacao.add(dvOpcaoVetor);
		}
		// When no line yields an entry, an empty vector is still set rather than leaving the field
		// unset, as in every preenche method here.
		dadoFormaAutorizacao = new DadoVetor();
		dadoFormaAutorizacao.setValor(formaAutorizacao);
		eventoRecebimento.setFormasAutorizadora(dadoFormaAutorizacao);
	}

	private void preencheIntervalo(String texto, DadosEventoRecebimento eventoRecebimento) throws ExcecaoLocal {			
		LinkedList camposIntervalos = coletarCampos(texto, MARCADOR_EV_REC_INTVLO);
		Enumeration enumeration = Collections.enumeration(camposIntervalos);
		String linha = "";		
		String[] campos = null;
		int diaInicio = 0;
		int diaFim = 0;
		String operacao = "";
		Vector vetorIntervalo = new Vector();
		IntervaloDias intervalo;
		DadoOpcaoVetorIntervaloDias opcao;
		DadoVetor dadoIntervalo;
		
		while (enumeration.hasMoreElements()) {
			linha = ((String) enumeration.nextElement()).trim();
			if (linha.trim().length() == 0){
				continue;
			}
			if(linha.trim().equals(MARCADOR_EV_REC_INTVLO)){
				break;
			}
			campos = linha.split(",");
			
			diaInicio = Integer.parseInt(campos[0]);
			diaFim = Integer.parseInt(campos[1]);
			operacao = "";
			
			intervalo = new IntervaloDias(diaInicio, diaFim); 
			opcao = new DadoOpcaoVetorIntervaloDias();
			opcao.setTipoOperacao(operacao + "");
			opcao.setValor(intervalo);
			vetorIntervalo.add(opcao);
		}
		dadoIntervalo = new DadoVetor();
		dadoIntervalo.setValor(vetorIntervalo);
		eventoRecebimento.setIntervalosDiasMesValido(dadoIntervalo);
	}
	
	/**
	 * Reads store codes: every comma-separated value on every line becomes an option with
	 * operation "inclusao". Codes stay untrimmed strings, so leading zeros survive: 0156,0174
	 * gives two options with codes 0156 and 0174.
	 */
	private void preencheLojas(String texto, DadosEventoRecebimento eventoRecebimento) throws ExcecaoLocal {		
		LinkedList camposLojas = coletarCampos(texto, MARCADOR_EV_REC_LOJA);
		Enumeration enumeration = Collections.enumeration(camposLojas);		
		DadoVetor dadoLojas;
		DadoOpcaoVetor dadoOpcao;
		String linha="";
		Vector vetorLoja = new Vector();
		String cod;
		String[] campos;
		while (enumeration.hasMoreElements()) {
			linha = ((String) enumeration.nextElement()).trim();
			if (linha.trim().length() == 0){
				continue;
			}
			if(linha.trim().equals(MARCADOR_EV_REC_LOJA)){
				break;
			}
			campos = linha.split(",");
			for(int i=0; i<campos.length; i++){
				cod = campos[i];				
				dadoOpcao = new DadoOpcaoVetor();
				dadoOpcao.setTipoOperacao("inclusao");
				dadoOpcao.setCodigo(cod);
				vetorLoja.add(dadoOpcao);							
			}			
			
		}
		dadoLojas = new DadoVetor();
		dadoLojas.setValor(vetorLoja);
		eventoRecebimento.setLojas(dadoLojas);
	}
	
	/**
	 * Reads merchandise access rules, one per line as code,access; the code stays text and the
	 * flag follows the S/true rule, so B,S gives code B with access true. A line without a second
	 * value throws at campos[1]. The list goes into the accessibility object, which must already
	 * exist or the last line throws NullPointerException.
	 */
	private void preencheMercadologicos(String texto, DadosEventoRecebimento eventoRecebimento) throws ExcecaoLocal {		
		LinkedList camposMercadologicos = coletarCampos(texto, MARCADOR_EV_REC_MERC);
		Enumeration enumeration = Collections.enumeration(camposMercadologicos);		
		DadoVetor amerc;
		String linha="";
		Vector vetorLoja = new Vector();
		DadoOpcaoVetorAcesso dmerc;
		String cod;
		String acesso;
		String[] campos;
		while (enumeration.hasMoreElements()) {
			linha = ((String) enumeration.nextElement()).trim();
			if (linha.trim().length() == 0){
				continue;
			}
			if(linha.trim().equals(MARCADOR_EV_REC_MERC)){
				break;
			}
			campos = linha.split(",");
			cod = campos[0];
			acesso = campos[1];			
			dmerc = new DadoOpcaoVetorAcesso();
			dmerc.setCodigo(cod);
			if((acesso != null) && ((acesso.trim().equals("S")) || (acesso.toUpperCase().trim().equals("TRUE")))) {
				dmerc.setAcesso(true);
			} 
			else {
				dmerc.setAcesso(false);
			}
			vetorLoja.add(dmerc);
		}
		amerc = new DadoVetor();
		amerc.setValor(vetorLoja);
		eventoRecebimento.getAcessibilidade().setMercadologicos(amerc);
	}

	/**
	 * Reads function access rules from the profile block, with the same line format and flag rule
	 * as the merchandise block, stored as the functions list of the accessibility object.
	 */
	private void preenchePerfil(String texto, DadosEventoRecebimento eventoRecebimento) throws ExcecaoLocal {		
		LinkedList camposIntervalos = coletarCampos(texto, MARCADOR_EV_REC_PERFIL);
		Enumeration enumeration = Collections.enumeration(camposIntervalos);		
		String linha="";
		Vector vetorFuncoes = new Vector();
		DadoOpcaoVetorAcesso dfunc;
		String cod;
		String acesso;
		String[] campos;
		DadoVetor afuncoes;
		
		
		while (enumeration.hasMoreElements()) {
			linha = ((String) enumeration.nextElement()).trim();
			if (linha.trim().length() == 0){
				continue;
			}
			if(linha.trim().equals(MARCADOR_EV_REC_PERFIL)){
				break;
			}
			campos = linha.split(",");
			
			cod = campos[0];
			acesso = campos[1];			
			dfunc = new DadoOpcaoVetorAcesso();
			dfunc.setCodigo(cod);
			if((acesso != null) && ((acesso.trim().equals("S")) || (acesso.toUpperCase().trim().equals("TRUE")))) {
				dfunc.setAcesso(true);
			} 
			else {
				dfunc.setAcesso(false);
			}
			vetorFuncoes.add(dfunc);
		}
		afuncoes = new DadoVetor();
		afuncoes.setValor(vetorFuncoes);
		eventoRecebimento.getAcessibilidade().setFuncoes(afuncoes);
	}		
	
	/**
	 * Reads payment plan codes: every comma-separated value on every line is parsed as an int and
	 * wrapped as an integer key, so 007 becomes 7. A non-numeric value throws
	 * NumberFormatException and ends the whole parse.
	 */
	private void preenchePlanoPagto(String texto, DadosEventoRecebimento eventoRecebimento) throws ExcecaoLocal {		
		LinkedList camposPlanoPagto = coletarCampos(texto, MARCADOR_EV_REC_PLANPAG);		
		Enumeration enumeration = Collections.enumeration(camposPlanoPagto);		
		DadoVetor aplano;
		String linha="";
		Vector vetorPlano = new Vector();

		String [] campos;
		int cod;
		ChaveInteira ci;
		DadoChaveInteira dci;
		DadoOpcaoVetorChaveInteira dOpcaoVetorPlano;

		while (enumeration.hasMoreElements()){
			linha = ((String) enumeration.nextElement()).trim();			
			
			if (linha.trim().length() == 0){
				continue;
			}
			if(linha.trim().equals(MARCADOR_EV_REC_PLANPAG)){
				break;
			}
			campos = linha.split(",");
			for(int i=0; i<campos.length; i++){
				cod = Integer.parseInt(campos[i]);
				ci = new ChaveInteira(cod);
				dci = new DadoChaveInteira();
				dci.setValor(ci);
				dOpcaoVetorPlano = new DadoOpcaoVetorChaveInteira();	
				dOpcaoVetorPlano.setValor(dci);
				vetorPlano.add(dOpcaoVetorPlano);
			}
		}
		aplano = new DadoVetor();
		aplano.setValor(vetorPlano);
		eventoRecebimento.setPlanos(aplano);		
	}

	/**
	 * Reads product access rules, code,access per line, with the same rules as merchandise, stored
	 * as the products list of the accessibility object.
	 */
	private void preencheProdutos(String texto, DadosEventoRecebimento eventoRecebimento) throws ExcecaoLocal {		
		LinkedList camposProdutos = coletarCampos(texto, MARCADOR_EV_REC_PROD);
		Enumeration enumeration = Collections.enumeration(camposProdutos);		
		DadoVetor aproduto;
		String linha="";
		Vector vetorProduto = new Vector();
		DadoOpcaoVetorAcesso dprod;
		String cod;
		String acesso;
		String[] campos;
		
		while (enumeration.hasMoreElements()) {
			linha = ((String) enumeration.nextElement()).trim();
			if (linha.trim().length() == 0){
				continue;
			}
			if(linha.trim().equals(MARCADOR_EV_REC_PROD)){
				break;
			}
			campos = linha.split(",");
			
			cod = campos[0];
			acesso = campos[1];			
			dprod = new DadoOpcaoVetorAcesso();
			dprod.setCodigo(cod);
			if((acesso != null) && ((acesso.trim().equals("S")) || (acesso.toUpperCase().trim().equals("TRUE")))) {
				dprod.setAcesso(true);
			} 
			else {
				dprod.setAcesso(false);
			}
			vetorProduto.add(dprod);
		}
		aproduto = new DadoVetor();
		aproduto.setValor(vetorProduto);
		eventoRecebimento.getAcessibilidade().setProdutos(aproduto);
	}		

	
	/**
	 * Reads valid weekdays as numbers 0 to 6, each named by its position in the array below, 0
	 * being Domingo and 6 Sabado. The sample 0,1,2,3,4,5,6 yields all seven days; a negative value
	 * or one of 7 or more throws ArrayIndexOutOfBoundsException.
	 */
	private void preencheDiasSemana(String texto, DadosEventoRecebimento eventoRecebimento) throws ExcecaoLocal {		
		LinkedList camposDiaSemana = coletarCampos(texto, MARCADOR_EV_REC_SEMN);		
		Enumeration enumeration = Collections.enumeration(camposDiaSemana);		
		DadoVetor adiaSemana;
		String linha="";
		Vector vetorDiaSemana = new Vector();
		DadoOpcaoVetorDiaDaSemana dOpcaoVetorDia;
		
		String [] campos;
		int codDia;
		String nomeDia;		
		DiaDaSemana dia;
		String dias[];
		
		while (enumeration.hasMoreElements()) {
			linha = ((String) enumeration.nextElement()).trim();
			if (linha.trim().length() == 0){
				continue;
			}
			if(linha.trim().equals(MARCADOR_EV_REC_SEMN)){
				break;
			}
			campos = linha.split(",");
			
			for(int i=0; i<campos.length; i++){
				codDia = Integer.parseInt(campos[i]);
				dias = new String[] {"Domingo","Segunda","Terça","Quarta","Quinta","Sexta","Sabado"}; 
				nomeDia = dias[codDia];
				dOpcaoVetorDia = new DadoOpcaoVetorDiaDaSemana();
				dia = new DiaDaSemana(codDia, nomeDia);
				dOpcaoVetorDia.setValor(dia);
				vetorDiaSemana.addElement(dOpcaoVetorDia);
			}	
		}
		adiaSemana = new DadoVetor();
		adiaSemana.setValor(vetorDiaSemana);
		eventoRecebimento.setDiasValidos(adiaSemana);
	}			
	
	/**
	 * Reads card BIN rules, one per line with four values: authoriser code, authoriser name, BIN
	 * and access flag. Each EventoRecebimentoBin gets the BIN as a string key and the flag under
	 * the S/true rule, with null for its last two arguments. A line with fewer than four values
	 * throws.
	 */
	private void preencheBins(String texto, DadosEventoRecebimento eventoRecebimento) throws ExcecaoLocal {		

		LinkedList camposBins = coletarCampos(texto, MARCADOR_EV_REC_BIN);
		Enumeration enumeration = Collections.enumeration(camposBins);		
		DadoVetor abins;
		String linha="";
		Vector vetorBins = new Vector();
		EventoRecebimentoBin evBin;		

		String[] campos; 
		boolean indAcesso;		
		String codAutorizadora;
		String nomeAutorizadora;
		String codBin;
		String acesso;

		
		ChaveString chaveBin;
		ChaveString chaveAutorizadora;
		ChaveString chaveNomeAutorizadora;
		
		while (enumeration.hasMoreElements()) {
			linha = ((String) enumeration.nextElement()).trim();
			if (linha.trim().length() == 0){
				continue;
			}
			if(linha.trim().equals(MARCADOR_EV_REC_BIN)){   
				break;
			}

			campos = linha.split(",");
			
			codAutorizadora = (campos[0] == null) ? "" : campos[0]; 
			nomeAutorizadora = (campos[1] == null)? "" : campos[1];
			codBin = campos[2];
			acesso = campos[3];
			indAcesso = false;
			
			
			if ((acesso != null) && ((acesso.trim().equals("S")) || (acesso.toUpperCase().trim().equals("TRUE")))) {
				indAcesso = true;
			}

			chaveBin = new ChaveString(codBin);
			chaveAutorizadora = new ChaveString(codAutorizadora);
			chaveNomeAutorizadora = new ChaveString(nomeAutorizadora);
			
			evBin = new EventoRecebimentoBin(chaveBin,new Boolean(indAcesso),null, null);
			vetorBins.add(evBin);
		}
		abins = new DadoVetor();
		abins.setValor(vetorBins);
		eventoRecebimento.setBins(abins);	
	}			

	/**
	 * Preenche o tipo de corte
	 *
	 */
	private final class PreenchedorTipoCorte implements PreenchedorDados {
		/**
		 * Position 18: integer cut type, stored as the DadoInt wrapper.
		 */
		public void processa(DadosEventoRecebimento eventoRecebimento, String string) {
			DadoInt dadoTipoCorte = MontaDadosEventoRecebimento.this.getDadoInt(string.trim());

			eventoRecebimento.setTipoCorte(dadoTipoCorte);
		}
	}
	
	/**
	 * Preenche o tipo de limite
	 *
	 */
	private final class PreenchedorTipoLimite implements PreenchedorDados {
		/**
		 * Position 17: integer limit type; it sits one position before the cut type even though it
		 * is declared after it.
		 */
		public void processa(DadosEventoRecebimento eventoRecebimento, String string) {
			DadoInt dadoTipoLimite = MontaDadosEventoRecebimento.this.getDadoInt(string.trim());

			eventoRecebimento.setTipoLimite(dadoTipoLimite);
		}
	}
	
	/**
	 * Preenche a indicação de validação do limite
	 *
	 */
	private final class PreenchedorValidaLimite implements PreenchedorDados {
		/**
		 * Position 19: limit validation kept as trimmed text rather than turned into a boolean, so
		 * S or N is stored as it appears.
		 */
		public void processa(DadosEventoRecebimento eventoRecebimento, String string) {
			DadoString dadoValidaLimite = MontaDadosEventoRecebimento.this.getDadoString(string.trim());

			eventoRecebimento.setValidaLimite(dadoValidaLimite);
		}
	}
	
		/**
		 * Seta o produto credito a ser usado
		 *
		 */
		private final class PreenchedorProdutoCredito implements PreenchedorDados {
			/**
			 * Position 20, the last one the positional loop reads: integer credit product.
			 */
			public void processa(DadosEventoRecebimento eventoRecebimento, String string) {
				DadoInt dadoProdutoCredito = MontaDadosEventoRecebimento.this.getDadoInt(string.trim());

				eventoRecebimento.setProdutoCredito(dadoProdutoCredito);
			}
		}
	
	/**
	 * Reads PDV operations by name. Each value is tried as an int: values that fail to parse, or
	 * parse to 0, are kept as names, and any other number is skipped. Names pass through a
	 * HashMap, so duplicates collapse and output order follows the map, not the text. Example:
	 * VENDA,12,TROCA,VENDA yields only VENDA and TROCA.
	 */
	private void preencheOperacoes(String texto, DadosEventoRecebimento eventoRecebimento) throws ExcecaoLocal {		
		LinkedList camposOperacoes = coletarCampos(texto, MARCADOR_EV_REC_OPERACAO);
		Enumeration enumeration = Collections.enumeration(camposOperacoes);		
		DadoVetor aOperacao;
		String linha="";
		Vector vetorOperacao = new Vector();
		String[] campos;		 
		String nomeOperacao;
		int idOperacao;		

		HashMap hashOperacao = new HashMap();
		

		while (enumeration.hasMoreElements()) {
			linha = ((String) enumeration.nextElement()).trim();
			if (linha.trim().length() == 0){
				continue;
			}
			if(linha.trim().equals(MARCADOR_EV_REC_OPERACAO)){
				break;
			}
			campos = linha.split(",");
			for(int i=0; i<campos.length; i++){
				try{
					idOperacao = 0;
					try{
						idOperacao = Integer.parseInt(campos[i]);
					}catch (Exception e) {
						idOperacao = 0;
					}

					// Apenas operações informadas por nome são consideradas
					if(idOperacao == 0){						
						nomeOperacao = campos[i];
						hashOperacao.put(nomeOperacao,nomeOperacao);
					}
				}catch (Exception e) {}
			}
		}
		
		// Each distinct name becomes one EventoRecebimentoOperacao. An exception here is logged
		// through CSIDebug, and the operations gathered so far are still set.
		try{
			Iterator iter  = hashOperacao.values().iterator();
			while(iter.hasNext()){
				String operacao = (String) iter.next();
				ChaveString chaveOperacao = new ChaveString(operacao);
				EventoRecebimentoOperacao evOperacao = new EventoRecebimentoOperacao(chaveOperacao);
				vetorOperacao.add(evOperacao);
			}
		}
		catch (Exception e) {			
			CSIDebug.println(e);
		}
		aOperacao = new DadoVetor();
		aOperacao.setValor(vetorOperacao);
		eventoRecebimento.setOperacoesPDV(aOperacao);	
	}
	
	/**
	 * Builds the shared list from text position to filler on first call. The index given to add is
	 * the record position, so inserting or reordering here shifts every later field. Because the
	 * list is static, each filler stays bound to the instance that first built it, and its
	 * getDado* calls go through that instance.
	 */
	private List preenchedoresEventoRecebimento() {
		if (preenchedoresEventoRecebimento == null) {
			preenchedoresEventoRecebimento = new ArrayList();
			preenchedoresEventoRecebimento.add(0, new PreenchedorNome());
			preenchedoresEventoRecebimento.add(1, new PreenchedorPeso());
			preenchedoresEventoRecebimento.add(2, new PreenchedorEventoRecebimentoHabilitado());					
			preenchedoresEventoRecebimento.add(3, new PreenchedorValorMinimoUltilizado());
			preenchedoresEventoRecebimento.add(4, new PreenchedorValorMaximoUltilizado());		
			preenchedoresEventoRecebimento.add(5, new PreenchedorDataInicioValidade());
			preenchedoresEventoRecebimento.add(6, new PreenchedorDataFinalValidade());
			preenchedoresEventoRecebimento.add(7, new PreenchedorValorMinimoParcelas());
			preenchedoresEventoRecebimento.add(8, new PreenchedorAcessoTodosMercad());
			preenchedoresEventoRecebimento.add(9, new PreenchedorAcessoTodosProdutos());
			preenchedoresEventoRecebimento.add(10, new PreenchedorAcessoTodasFuncoes());
			preenchedoresEventoRecebimento.add(11, new PreenchedorVersao());
			preenchedoresEventoRecebimento.add(12, new PreenchedorTipoEvento());
			preenchedoresEventoRecebimento.add(13, new PreenchedorTipoPessoa());
			preenchedoresEventoRecebimento.add(14, new PreenchedorEventoRecebimentoOculto());
			preenchedoresEventoRecebimento.add(15, new PreenchedorCodigo());
			preenchedoresEventoRecebimento.add(16, new PreenchedorCodigoManual());			
			preenchedoresEventoRecebimento.add(17, new PreenchedorTipoLimite());
			preenchedoresEventoRecebimento.add(18, new PreenchedorTipoCorte());
			preenchedoresEventoRecebimento.add(19, new PreenchedorValidaLimite());
			preenchedoresEventoRecebimento.add(20, new PreenchedorProdutoCredito());
		}

		return preenchedoresEventoRecebimento;
	}

	/**
	 * Explode os dados do Evento Recebimento no seu formato original.
	 */
	public DadosTextoEntradaLote montarDadosTextoEntradaLote(String linhaTexto) throws ExcecaoLocal {

		// Does no parsing: the raw text is wrapped as it is, with null as the first constructor
		// argument.
		DadosTextoEntradaLote dadoLinaTextoLote = new DadosTextoEntradaLote(null, linhaTexto);
		return dadoLinaTextoLote;
	}
	
	/**
	 * Parses a sample record through the shared instance and prints selected fields; any exception
	 * is printed and main returns normally.
	 */
	public static void main(String[] args)
	{
		// The sample's main block has 21 positions, with the name first and the code 1767 at
		// position 15, followed by all ten sub-blocks.
		String linhaTexto = "{EvRec}             TESTE NOVO ROT NORMAL SJ{#$#}607{#$#}S{#$#}0{#$#}9999999999{#$#}07/06/2011{#$#}31/12/2499{#$#}0{#$#}N{#$#}N{#$#}S{#$#}{#$#}2{#$#}0{#$#}N{#$#}1767{#$#}607{#$#}99{#$#}99{#$#}S{#$#}1{#$#}{Formaut}{#$#}998,07{#$#}{Formaut}                          {#$#}{Intvlo}                          {#$#}1,31,I{#$#}{Intvlo}                          {#$#}{Lj}                            {#$#}0156,0174,0180,0196,0210,0442,0476,0500,0508,0514,0534,0544,0550,0564,0568,0576,0584,0590,0602,0616,0640,0644,0654,0681,0687,0730,0740,0746,0766,0903,0998,1118,1121,1124,4441,6666,0042,0046,0028,0032,0026,0018,0006,0010,0012,0772,0774,0778,0780,0784,0786,0788,0790,0794,0798,0808,0810,0814,0818,0830,0842,0856,0860,0866,0878,0882,0886,0890,0906,0916,0934,0962,0982,0358,0354,0360,0366,0370,0374,0384,0386,0390,0398,0410,0412,0406,0428,0430,0436,0446,0448,0450,0452,0992,0994,0454,0458,0460,0462,0468,0472,0258,0286,0326,0480,0250,0492,0502,0506,0522,0528,0536,0540,0552,0554,0566,0134,0364,0498,0418,0404,0572,0580,0614,0624,0666,0678,0680,0683,0685,0689,8888,7777,5555,4444,0901,3333,2222,1115,1116,2221,1117,1119,1120,1122,1123,1125,1126,1127,0204,0206,0646,0648,0642,0186,0190,0176,0178,0182,0172,0164,0170,0152,0154,0150,0142,0146,0148,0132,0136,0138,0130,0122,0124,0126,0128,0120,0110,0112,0116,0118,0108,0098,0100,0102,0104,0106,0096,0086,0088,0090,0094,0084,0076,0078,0082,0074,0212,0216,0712,0694,0696,0698,0668,0670,0672,0664,0652,0658,0660,0662,0650,0064,0070,0072,0056,0060,0062,0052,0054,0726,0048,0208,0224,0228,0218,0234,0240,0200,0230,0244,0248,0256,0262,0252,0266,0264,0276,0278,0274,0294,0296,0298,0288,0306,0310,0302,0314,0316,0318,0320,0312,0334,0336,0344,0346,0348,0342,0356,0362,0372,0350,0378,0380,0382,0388,0402,0408,0394,0420,0422,0424,0432,0416,0438,0440,0456,0474,0494,0516,0524,0546,0556,0558,0570,0578,0582,0574,0586,0596,0598,0606,0610,0618,0626,0638,0632,0752,0754,0758,0744,0742,0736,0734,0728,0732,0720{#$#}{Lj}                            {#$#}{Merc}                          {#$#}B,S{#$#}C,S{#$#}F,S{#$#}H,S{#$#}W,S{#$#}{Merc}                          {#$#}{Perfil}                          {#$#}{#$#}{Perfil}                          {#$#}{Planpag}                          {#$#}{#$#}{Planpag}                          {#$#}{Prod}{#$#}{#$#}{Prod}                          {#$#}{Semn}                          {#$#}0,1,2,3,4,5,6{#$#}{Semn}                          {#$#}{Bin}                          {#$#}{#$#}{Bin}                          {#$#}{Oper}{#$#}{#$#}{Oper}                              {EvRec}";

		MontaDadosEventoRecebimento mnt = MontaDadosEventoRecebimento.getInstance();
		
		try
		{
			DadosEventoRecebimento dados = (DadosEventoRecebimento) mnt.montarDadoGeralFromLinhaTexto(linhaTexto);
			mnt.imprimeEventoRecebimento(dados);
		}catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Contract for positional fillers: each receives the record being built and the trimmed text
	 * of its single position, and writes that value into the record.
	 */
	private interface PreenchedorDados {
		void processa(DadosEventoRecebimento eventoRecebimento, String string) throws ExcecaoLocal;
	}
	

	

	

	/**
	 * Creates the shared instance on the first call and returns the same one on every later call.
	 */
	public static MontaDadosEventoRecebimento getInstance() {

		if(myInstance == null)
		{
			myInstance = new MontaDadosEventoRecebimento();
		}
		return myInstance;
	}

	/**
	 * Prints a parsed record to standard output. Code, version and operations are read without
	 * null checks, so the record must come from montarDadoGeralFromLinhaTexto with position 15
	 * filled. Start date, cut type, limit type, limit validation and credit product are printed
	 * only when present.
	 */
	public void imprimeEventoRecebimento(DadosEventoRecebimento dados)
	{
		System.out.println(" Codigo         : " + dados.getCodigo().getValor());	
		System.out.println(" Versão         : " + dados.getNumeroVersao());		
		
		if(dados.getDataInicioValidade() != null && dados.getDataInicioValidade().getValor() != null){
			System.out.println(" DataInicioVal  : " + dados.getDataInicioValidade().getValor().dataToString());			
		}
		
		Vector operacoes = dados.getOperacoesPDV().getValor();
		Iterator iter = operacoes.iterator();
		while(iter.hasNext())			
		{
			EventoRecebimentoOperacao obj = (EventoRecebimentoOperacao) iter.next();
			System.out.println(" Chave Operacao"+obj.getChave());
		}
		
		if(dados.getTipoCorte()!= null)			
			System.out.println(" TipoCorte  : " + dados.getTipoCorte().getValor());		
		
		if(dados.getTipoLimite()!= null)			
			System.out.println(" TipoLimite  : " + dados.getTipoLimite().getValor());		
				
		if(dados.getValidaLimite()!= null && dados.getValidaLimite().getValor()  != null)
		{
			System.out.println(" ValidaLimite  : " + dados.getValidaLimite().getValor());		
		}
		if(dados.getProdutoCredito() != null)
			System.out.println(" Produto Credito  : " + dados.getProdutoCredito().getValor());		

	}
}
