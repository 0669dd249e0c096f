/*
 * Parses one delimited text line describing a payment plan into a DadosPlanoNumeroParcelasFixas.
 * montarDadoGeralFromLinhaTexto first collects the fields of the {Planpagto} section with the
 * inherited coletarCampos and hands each field, by position, to a filler object from a lazily
 * built static table. It then passes the same line to six section parsers for {MacComp}, {Ent},
 * {Prz}, {Par}, {VctoIof} and {VctoFixo}. Each parser collects its own fields, splits them on "~"
 * or ",", and stores the results on the plan. Fillers and parsers share only the plan being built,
 * and later steps read what earlier ones wrote, so the call order must be kept. getInstance hands
 * out one lazily created instance, and main parses a sample line and prints the result.
 */
package com.fensaro.info.planosPagamentos;

import com.fensaro.info.constantes.DadosConstante;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.DataVenc;
import com.fensaro.info.datas.DiaFixoMes;
import com.fensaro.info.datas.DiasMesesVenc;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.datas.Vencimento;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorStringDuplo;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.DadosTextoEntradaLote;
import com.fensaro.info.tiposGerais.MontaDadoGeral;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

/**
 * Classe responsável pela leitura da linha de texto e montagem do objeto DadosPlanoNumeroParcelasFixas
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
 public class MontaDadosPlanoPagamento extends MontaDadoGeral
  {
	 // Holds the shared instance returned by getInstance; it is null until the first call creates
	 // it.
	 private static MontaDadosPlanoPagamento myInstance;

 
 /** Marcador do inicio do plano {Planpagto}. */
   static final String MARCADOR_PLANPAGTO = "{Planpagto}";


 /** Marcador de macro operações / componentes do plano. */
   static final String MARCADOR_PLANPAG_MACOP_COMP = "{MacComp}";


 /** Marcador de entrada do plano. */
   static final String MARCADOR_PLAN_PAGTO_ENTR = "{Ent}";

   /** Marcador de Prazo */
   static final String MARCADOR_PLANPAGTO_PRZ = "{Prz}";  

   /** Marcador de Parcelas. */
   static final String MARCADOR_PLAN_PARCELAS = "{Par}";

   /** Marcador Vencimento Variável . */
   static final String MARCADOR_PLAN_VCTO_VAR_IOF = "{VctoIof}";

   /** Marcador Vencimento Fixo. */
   static final String MARCADOR_PLAN_VCTO_FIXO = "{VctoFixo}";
   
   // Table of fillers indexed by field position inside the {Planpagto} section. Being static, it
   // is built once and shared by every instance, and its inner-class fillers stay bound to
   // whichever instance first built it.
   private static List preenchedoresPlano;

   // Codes compared with the integer in part 3 of each {Par} line to choose how an installment's
   // due date is built. Code 6 reads a full date from part 4; any code other than 6, 7 or 8 leaves
   // the due date null.
   private static final int VENCIMENTO_DATA = 6;
   // Code 8 builds the due date from a day in part 6 and a month in part 7 of the {Par} line.
   private static final int VENCIMENTO_DIA_MES = 8;
   // Code 7 builds the due date from a fixed day of the month read from part 5 of the {Par} line.
   private static final int VENCIMENTO_FIXO_MES = 7;

	// Works in two stages on one fresh plan: positional fields of {Planpagto} go through the
	// filler table, then each bracketed subsection is parsed by its own method into the same
	// object, which is returned.
	public DadosGerais montarDadoGeralFromLinhaTexto(String linhaTexto) throws ExcecaoLocal 
	{	
		DadosPlanoNumeroParcelasFixas dadosPlanoPagamento = new DadosPlanoNumeroParcelasFixas();
		
		LinkedList campos = coletarCampos(linhaTexto, MARCADOR_PLANPAGTO);
		Enumeration tokenizer = Collections.enumeration(campos);

		// Only the first 30 fields are read, matching indices 0 to 29 of the filler table. Extra
		// fields are ignored, and a shorter section leaves the later fillers uncalled. Each field
		// is trimmed before dispatch, so fillers never see surrounding spaces. In main's sample,
		// field 0 "937" becomes the code and field 4 "S" marks the plan enabled.
		for (int i = 0; tokenizer.hasMoreElements()&&i <= 29; i++) {
			String string = ((String) tokenizer.nextElement()).trim();

			criaPreenchedorCamposSimples(i).processa(dadosPlanoPagamento, string);
		}

		// Order matters here. preenchePrazos writes the minimum down-payment percentage into the
		// DadoEntrada that preencheEntrada creates. preencheVencimentoFixo reads the plan code set
		// by the index-0 filler. So the loop and preencheEntrada must both run before them.
		preencheMacro(linhaTexto, dadosPlanoPagamento);
		preencheEntrada(linhaTexto, dadosPlanoPagamento);
		preenchePrazos(linhaTexto, dadosPlanoPagamento);
		preencheParcelas(linhaTexto, dadosPlanoPagamento);
		preencheVencimentoVariavelIOF(linhaTexto, dadosPlanoPagamento);
		preencheVencimentoFixo(linhaTexto, dadosPlanoPagamento);

		// The fixed-due-date choice flag is set to true for every plan parsed here, whatever the
		// text contains.
		DadoBoolean escolheDataVenc = new DadoBoolean();
		escolheDataVenc.setValor(true);
		
		dadosPlanoPagamento.setDataVencimentoFixo(escolheDataVenc);

		return dadosPlanoPagamento;
	}
	

	
	/**
	 * 
	 * Cria Preenchedores de campos do Plano, os mesmos transferem os dados caractere da string para a 
	 * estrutura de dados DadosPlanoNumeroParcelasFixas
	 */
	private List preenchedoresPlano(){
		
		// The table is built only on the first call, and the same list is returned afterwards.
		// Each index must equal the field position it fills, which is why add is called with
		// explicit indices. Positions 11 and 19 both use the start-date filler, so a non-empty
		// date at position 19 replaces one read at position 11.
		if(preenchedoresPlano == null){
			
			preenchedoresPlano = new ArrayList();
		    preenchedoresPlano.add(0, new PreenchedorCodigo());
			preenchedoresPlano.add(1, new PreenchedorCodigoCategoria());
			preenchedoresPlano.add(2, new PreenchedorNome());
			preenchedoresPlano.add(3, new PreenchedorPeso());
			preenchedoresPlano.add(4, new PreenchedorPlanoHabilitado());
			preenchedoresPlano.add(5, new PreenchedorValorManimoUltilizado());
			preenchedoresPlano.add(6, new PreenchedorValorMaximoUltilizado());
			preenchedoresPlano.add(7, new PreenchedorTipoDesconto());
			preenchedoresPlano.add(8, new PreenchedorValorDesconto());
			preenchedoresPlano.add(9, new PreenchedorTipoEncargo());
			preenchedoresPlano.add(10, new PreenchedorValorEncargo());
			preenchedoresPlano.add(11, new PreenchedorDataInicioValidade());
			preenchedoresPlano.add(12, new PreenchedorDataFinalValidade());
			preenchedoresPlano.add(13, new PreenchedorAcessoTodosMercad());
			preenchedoresPlano.add(14, new PreenchedorAcessoTodosUsuarios());
			preenchedoresPlano.add(15, new PreenchedorAcessoTodasFuncoes());
			preenchedoresPlano.add(16, new PreenchedorAcessoTodosProdutos());
			preenchedoresPlano.add(17, new PreenchedorTipoPlanoPagto());
			preenchedoresPlano.add(18, new PreenchedorVersao());
			preenchedoresPlano.add(19, new PreenchedorDataInicioValidade());
			preenchedoresPlano.add(20, new PreenchedorUsuarioInclusao());
			preenchedoresPlano.add(21, new PreenchedorDataHoraInclusao());
			preenchedoresPlano.add(22, new PreenchedorVencimentoVariavel());
			preenchedoresPlano.add(23, new PreenchedorVencimentoVariavelDiasMin());
			preenchedoresPlano.add(24, new PreenchedorVencimentoVariavelDiasMax());
			preenchedoresPlano.add(25, new PreenchedorVencimentoVariavelDiasPadrao());
			preenchedoresPlano.add(26, new PreenchedorUsuarioAlteracao());
			preenchedoresPlano.add(27, new PreenchedorDataHoraAlteracao());
			preenchedoresPlano.add(28, new PreenchedorCodigoFormaRecebimento());
			preenchedoresPlano.add(29, new PreenchedorTipoJuros());

		}
		
		return preenchedoresPlano;
	}


	
    // Contract shared by every filler: take one already trimmed field and write it into the
    // matching plan property.
    private interface PreenchedorDados {
	/**
	 * Transfere o valor da string para o campo correspondente do plano.
	 *  
	 * @param dadosPlanoNumeroParcelasFixas
	 * @param string
	 * @throws ExcecaoLocal
	 */	
        public void processa( DadosPlanoNumeroParcelasFixas dadosPlanoNumeroParcelasFixas, String string) throws ExcecaoLocal; 
    }

    // Filler for positions the plan ignores. The field is still consumed, so the position counts
    // toward the 30, but nothing is written to the plan.
    private class PreenchedorValorNaoUtilizado implements PreenchedorDados 
    {
        /**
         * Declared final, so the ignored-position subclasses cannot override it and always discard
         * their field.
         */
        public final void processa(DadosPlanoNumeroParcelasFixas plano, String string) throws ExcecaoLocal {}
    }

    // Maps a field position to its filler. An index above 29 would make get throw
    // IndexOutOfBoundsException; the caller's i <= 29 limit keeps the index in range.
    private PreenchedorDados criaPreenchedorCamposSimples(int i) {
        PreenchedorDados preenchedorDados = (PreenchedorDados) preenchedoresPlano().get(i);
        return preenchedorDados;
    }
	
	
	
	/**
	 *  Campo código do plano
	 */
	private final class PreenchedorCodigo  implements PreenchedorDados{
		public void processa(DadosPlanoNumeroParcelasFixas plano, String string) {
			// Text-to-integer conversion is done by the inherited getDadoInt; the wrapper it
			// returns is stored as is.
			DadoInt dadoCodigo = MontaDadosPlanoPagamento.this.getDadoInt(string.trim());
			plano.setCodigo(dadoCodigo);
		}
	};

	/**
	 *  Campo código da forma de recebimento utilizada
	 */
	private final class PreenchedorCodigoFormaRecebimento  implements PreenchedorDados{
		public void processa(DadosPlanoNumeroParcelasFixas plano, String string) {
			// Wraps the single code in a one-element vector, because the plan keeps receipt forms
			// as a list. Any list already on the plan is replaced. In the sample, position 28
			// yields a one-entry list with code "998".
			Vector formas = new Vector();
			DadoOpcaoVetorStringDuplo d = new DadoOpcaoVetorStringDuplo();
			d.setCodigo(string.trim());
			formas.add(d);
			
			DadoVetor dadoVetor = new DadoVetor();
	        dadoVetor.setValor(formas);
			plano.setFormasRecebimentoComprovante(dadoVetor);
		}
		
	};
	
	/**
	 *  Campo código do tipo de juros
	 */
	private final class PreenchedorTipoJuros  implements PreenchedorDados{
		public void processa(DadosPlanoNumeroParcelasFixas plano, String string) {
			DadosConstante dadosConstante = new DadosConstante();
			DadoString dadoString = new DadoString();
			DadoString dadoStringDesc = new DadoString();
			
			// A null or empty field becomes an empty code. The description is always set empty,
			// since the line carries only the code. In the sample, position 29 "1" gives code "1".
			if(string == null || string.equals(""))
				dadoString.setValor("");
			else
				dadoString.setValor(string);
			
			dadosConstante.setCodigo(dadoString);
			dadoStringDesc.setValor("");
			dadosConstante.setDescricao(dadoStringDesc);
			plano.setTipoJuros(dadosConstante);
		}
	};

	/**
	 *  Campo código categoria (não utilizado)
	 */
	private final class PreenchedorCodigoCategoria  extends PreenchedorValorNaoUtilizado{
		 
	} ;

	/**
	 *  Nome do plano
	 */
	private final class PreenchedorNome  implements PreenchedorDados{
		public void processa(DadosPlanoNumeroParcelasFixas plano, String string) {
			// The name is stored through getDadoString with no further trimming, since the loop
			// already trimmed it.
			DadoString dadoNome = MontaDadosPlanoPagamento.this.getDadoString(string);
			plano.setNome(dadoNome);
		}
	};

	/**
	 *  Peso
	 */
	private final class PreenchedorPeso  implements PreenchedorDados{
		public void processa(DadosPlanoNumeroParcelasFixas plano, String string) {
			DadoInt dadoPeso = MontaDadosPlanoPagamento.this.getDadoInt(string.trim() );
			plano.setPeso(dadoPeso);
		}
	};

	/**
	 *  Se está Habilitado
	 */
	private final class PreenchedorPlanoHabilitado implements PreenchedorDados{
		public void processa(DadosPlanoNumeroParcelasFixas plano, String string) {
			DadoBoolean dadoPeso = new DadoBoolean();
			// Only "S" in upper case, or "true" in any letter case, gives true. Inputs such as
			// "s", "N" or an empty field give false.
			if (string.trim().equals("S")||string.toUpperCase().trim().equals("TRUE")){
				dadoPeso.setValor(true);
			} else {
				dadoPeso.setValor(false);
			}
			plano.setHabilitado(dadoPeso);
		}
	};

	/**
	 *  Valor Mínimo válido para a utilização do plano
	 */
	private final class PreenchedorValorManimoUltilizado  implements PreenchedorDados{
		public void processa(DadosPlanoNumeroParcelasFixas plano, String string) {
			// Decimal conversion is left to the inherited getDadoCSIBigDecimal. The minimum and
			// maximum usage values are read the same way from positions 5 and 6.
			DadoCSIBigDecimal dadoValMinUltilizado =  MontaDadosPlanoPagamento.this.getDadoCSIBigDecimal(string.trim() );
			plano.setValorMinimoUtilizacao(dadoValMinUltilizado);
		}
	};

	/**
	 *  Valor máximo válido para a utilização do plano
	 */
	private final class PreenchedorValorMaximoUltilizado  implements PreenchedorDados{
		public void processa(DadosPlanoNumeroParcelasFixas plano, String string) {
			DadoCSIBigDecimal dadoValMaxUltilizado =  MontaDadosPlanoPagamento.this.getDadoCSIBigDecimal(string.trim() );
			plano.setValorMaximoUtilizacao(dadoValMaxUltilizado);
		}
	};

	/**
	 *  Tipo de desconto
	 */
	private final class PreenchedorTipoDesconto implements PreenchedorDados{
		public void processa(DadosPlanoNumeroParcelasFixas plano, String string) {
			DadoInt dadoTipoDesconto = MontaDadosPlanoPagamento.this.getDadoInt(string.trim() );
			plano.setTipoDesconto(dadoTipoDesconto);
		}
	};

	/**
	 *  Valor do desconto
	 */
	private final class PreenchedorValorDesconto   implements PreenchedorDados{
		public void processa(DadosPlanoNumeroParcelasFixas plano, String string) {
			DadoCSIBigDecimal dadoDesconto = MontaDadosPlanoPagamento.this.getDadoCSIBigDecimal(string.trim() );
			plano.setDesconto(dadoDesconto);
		}
	};

	/**
	 *  Valor do tipo de encargo.
	 */
	private final class PreenchedorTipoEncargo  implements PreenchedorDados{
		public void processa(DadosPlanoNumeroParcelasFixas plano, String string) {
			DadoInt dadoTipoEncargo = MontaDadosPlanoPagamento.this.getDadoInt(string.trim() );
			plano.setTipoEncargo(dadoTipoEncargo);
		}
	};

	/**
	 *  Valor do encargos
	 */
	private final class PreenchedorValorEncargo  implements PreenchedorDados{
		public void processa(DadosPlanoNumeroParcelasFixas plano, String string) {
			DadoCSIBigDecimal dadoEncargo = MontaDadosPlanoPagamento.this.getDadoCSIBigDecimal(string.trim() );
			plano.setEncargo(dadoEncargo);
		}
	};

	/**
	 *  Valor da data de Inicio Válidade
	 */
	private class PreenchedorDataInicioValidade implements PreenchedorDados{
		public void processa(DadosPlanoNumeroParcelasFixas plano, String string) throws ExcecaoLocal {
			
			// The result of getDadoData is dereferenced directly, so it must never be null. Only a
			// non-null date is stored, so an empty field leaves any start date set by an earlier
			// position untouched.
			Data dataInicial = MontaDadosPlanoPagamento.this.getDadoData(string.trim()).getValor();
			
				
			if (dataInicial != null){
				DadoData dadoInicio = new DadoData();
	        	dadoInicio.setValor(dataInicial);
	        	plano.setDataInicioValidade(dadoInicio);
			}
		}
	};

	/**
	 *  Valor da data final da validade 
	 */
	private  class PreenchedorDataFinalValidade  extends PreenchedorValorNaoUtilizado{
		 
	};
	/**
	 *  campo Acesso
	 */
	private  class PreenchedorAcessoTodosMercad implements PreenchedorDados{
		public void processa(DadosPlanoNumeroParcelasFixas plano, String string) {
			DadoBoolean dadoAcessoTodosMercad = new DadoBoolean();
			// Same rule as the enabled flag: after trimming, "S", or "true" in any letter case,
			// gives true; anything else, including null, gives false.
			if ( string != null && (string.trim().equals("S")||string.toUpperCase().trim().equals("TRUE")) ){
				dadoAcessoTodosMercad.setValor(true);
			} else {
				dadoAcessoTodosMercad.setValor(false);
			}
			
			//a acessibilidade do plano vem na propria tag {Planpagto}, 
			//por isso e criada aqui quando ainda nao existe
 			if (plano.getAcessibilidade() == null)
 				plano.setAcessibilidade(new DadoAcessibilidadePlano());
 			// The four access fillers at positions 13 to 16 share one DadoAcessibilidadePlano,
 			// created by whichever runs first. Each writes only its own flag, so all four end up
 			// set whatever their order.
 			plano.getAcessibilidade().setTodosMercadologicos(dadoAcessoTodosMercad.getValor());
		}
	};
	/**
	 *  campo Acesso
	 */
	private  class PreenchedorAcessoTodosUsuarios implements PreenchedorDados{
		public void processa(DadosPlanoNumeroParcelasFixas plano, String string) {
			DadoBoolean dadoAcessoTodosUsuarios = new DadoBoolean();
			if ( string != null && (string.trim().equals("S")||string.toUpperCase().trim().equals("TRUE")) ){
				dadoAcessoTodosUsuarios.setValor(true);
			} else {
				dadoAcessoTodosUsuarios.setValor(false);
			}
			
			//a acessibilidade do plano vem na propria tag {Planpagto}, 
			//por isso e criada aqui quando ainda nao existe
 			if (plano.getAcessibilidade() == null)
 				plano.setAcessibilidade(new DadoAcessibilidadePlano());
 			plano.getAcessibilidade().setTodosUsuarios(dadoAcessoTodosUsuarios.getValor());
		}
	};
	/**
	 *  campo Acesso
	 */
	private  class PreenchedorAcessoTodasFuncoes implements PreenchedorDados{
		public void processa(DadosPlanoNumeroParcelasFixas plano, String string) {
			DadoBoolean dadoAcessoTodasFuncoes = new DadoBoolean();
			if ( string != null && (string.trim().equals("S")||string.toUpperCase().trim().equals("TRUE")) ){
				dadoAcessoTodasFuncoes.setValor(true);
			} else {
				dadoAcessoTodasFuncoes.setValor(false);
			}
			
			//a acessibilidade do plano vem na propria tag {Planpagto}, 
			//por isso e criada aqui quando ainda nao existe
 			if (plano.getAcessibilidade() == null)
 				plano.setAcessibilidade(new DadoAcessibilidadePlano());
 			plano.getAcessibilidade().setTodasFuncoes(dadoAcessoTodasFuncoes.getValor());
		}
	};
	/**
	 *  campo Acesso
	 */
	private  class PreenchedorAcessoTodosProdutos implements PreenchedorDados{
		public void processa(DadosPlanoNumeroParcelasFixas plano, String string) {
			DadoBoolean dadoAcessoTodosProdutos = new DadoBoolean();
			if ( string != null && (string.trim().equals("S")||string.toUpperCase().trim().equals("TRUE")) ){
				dadoAcessoTodosProdutos.setValor(true);
			} else {
				dadoAcessoTodosProdutos.setValor(false);
			}
			
			//a acessibilidade do plano vem na propria tag {Planpagto}, 
			//por isso e criada aqui quando ainda nao existe
 			if (plano.getAcessibilidade() == null)
 				plano.setAcessibilidade(new DadoAcessibilidadePlano());
 			plano.getAcessibilidade().setTodosProdutos(dadoAcessoTodosProdutos.getValor());
		}
	};

	/**
	 *  Tipo do Plano de Pagamento
	 */
	private final class PreenchedorTipoPlanoPagto  extends PreenchedorValorNaoUtilizado{
		 
	};

	/**
	 *  Números de versoes
	 */
	private  class PreenchedorVersao implements PreenchedorDados{
		public void processa(DadosPlanoNumeroParcelasFixas plano, String string) {
			// Only the unwrapped value from getDadoInt is passed to the plan, not the wrapper. In
			// the sample, position 18 gives version 0.
			DadoInt dadoNumeroVersao = MontaDadosPlanoPagamento.this.getDadoInt(string.trim() );
			plano.setNumeroVersao(dadoNumeroVersao.getValor());
		}
	};

	/**
	 *  Usuário de inclusão do plano  
	 */
	private  class PreenchedorUsuarioInclusao  extends PreenchedorValorNaoUtilizado{
		 
	};

	/**
	 *  Data e hora de inclusão do plano
	 */
	private  class PreenchedorDataHoraInclusao  extends PreenchedorValorNaoUtilizado{
		 
	};		

	/**
	 *  Vencimento variável
	 */
	private  class PreenchedorVencimentoVariavel implements PreenchedorDados{
		public void processa(DadosPlanoNumeroParcelasFixas plano, String string) {
			DadoBoolean dadoVencimentoVariavel = new DadoBoolean();
			// "S", or "true" in any letter case, marks the plan as having variable due dates. The
			// day limits for it come from positions 23 to 25.
			if ( string != null && (string.trim().equals("S")||string.toUpperCase().trim().equals("TRUE")) ){
				dadoVencimentoVariavel.setValor(true);
			} else {
				dadoVencimentoVariavel.setValor(false);
			}
			plano.setVctoVariavel(dadoVencimentoVariavel);
		}
	};	
	
	/**
	 *  Vencimento Variável Dias mínimo
	 */
	private final class PreenchedorVencimentoVariavelDiasMin implements PreenchedorDados{
		public void processa(DadosPlanoNumeroParcelasFixas plano, String string) {
			DadoLong dadoVencimentoVariavelDiasMin = new DadoLong();
			// An empty field means 0 days. Any other text must be a plain integer, or
			// Long.parseLong throws NumberFormatException, which propagates out of the parse. In
			// main's sample, position 23 is empty, so the minimum becomes 0.
			if ( string != null && !string.equals("") ){
				dadoVencimentoVariavelDiasMin.setValor(Long.parseLong(string));
			} else {
				dadoVencimentoVariavelDiasMin.setValor(0L);
			}

			plano.setVctoVariavelDiasMin(dadoVencimentoVariavelDiasMin);
		}
	};	
	
	/**
	 *  Vencimento Variável Dias máximo
	 */
	private final class PreenchedorVencimentoVariavelDiasMax implements PreenchedorDados{
		public void processa(DadosPlanoNumeroParcelasFixas plano, String string) {
			DadoLong dadoVencimentoVariavelDiasMax = new DadoLong();
			// Same rule as the minimum: an empty field gives 0, and other text must parse as a
			// long.
			if ( string != null && !string.equals("") ){
				dadoVencimentoVariavelDiasMax.setValor(Long.parseLong(string));
			} else {
				dadoVencimentoVariavelDiasMax.setValor(0L);
			}
			plano.setVctoVariavelDiasMax(dadoVencimentoVariavelDiasMax);
		}
	};	
	
	/**
	 *  Vencimento Variável Padrão
	 */
	private final class PreenchedorVencimentoVariavelDiasPadrao implements PreenchedorDados{
		public void processa(DadosPlanoNumeroParcelasFixas plano, String string) {
			DadoLong dadoVencimentoVariavelDiasPadrao = new DadoLong();
			// In main's sample, position 25 is "30", so the default becomes 30 days.
			if ( string != null && !string.equals("") ){
				dadoVencimentoVariavelDiasPadrao.setValor(Long.parseLong(string));
			} else {
				dadoVencimentoVariavelDiasPadrao.setValor(0L);
			}			
			plano.setVctoVariavelDiasPadrao(dadoVencimentoVariavelDiasPadrao);
		}
	};		

	/**
	 *  Usuário de alteração do plano  
	 */
	private  class PreenchedorUsuarioAlteracao  extends PreenchedorValorNaoUtilizado{
		 
	};

	/**
	 *  Data e hora de alteração do plano
	 */
	private  class PreenchedorDataHoraAlteracao  extends PreenchedorValorNaoUtilizado{
		 
	};	
	
	/**
	 * Recebe a linha contendo o macro operação e preenche a entidade principal do plano 
	 */
	private void preencheMacro(String texto, DadosPlanoNumeroParcelasFixas plano) throws ExcecaoLocal
	{
		// pega tudo que esta entre {MacComp} e {MacComp}

		LinkedList camposMacro = coletarCampos(texto, MARCADOR_PLANPAG_MACOP_COMP);
		Enumeration enumeration = Collections.enumeration(camposMacro);
		Vector macros = new Vector(); //macro componente

		// Each non-empty field of the {MacComp} section is read as one pair. Empty fields are
		// skipped, and the loop stops early if it meets the marker text itself as a field.
		while (enumeration.hasMoreElements()) {
			String linha = ((String) enumeration.nextElement()).trim();
			
			if (linha.trim().length() == 0) {
				continue;
			} else if (linha.trim().equals(MARCADOR_PLANPAG_MACOP_COMP)) {
				break;
			} else {
				// Each field must contain a comma, because part 1 is read unconditionally. For the
				// sample field "023,01", the component "01" goes to valor and the macro "023" to
				// valor2. Every entry is flagged as an inclusion.
				String[] campos = linha.split(",");
				CSIDebug.println("preencheMacro::Codigo Mac: "+campos[0]);
				CSIDebug.println("preencheMacro::Codigo Componente: "+campos[1]);
				DadoOpcaoVetorStringDuplo dsDuplo =	new DadoOpcaoVetorStringDuplo();
				dsDuplo.setValor(campos[1]);
				dsDuplo.setValor2(campos[0]);	
				dsDuplo.setTipoOperacao("inclusao");
				macros.add(dsDuplo);
			}
		}
		// The vector is set even when empty, so the plan's macro list is always replaced.
		DadoVetor dadoMacro = new DadoVetor();
		dadoMacro.setValor(macros);
		plano.setMacroOperacoes(dadoMacro);
		
	}

	
	
	/**
	 * Recebe a linha contendo o percentual a vista e preenche a entidade principal do plano 
	 */
	private void preencheEntrada(String texto, DadosPlanoNumeroParcelasFixas plano) throws ExcecaoLocal
	{
		// pega tudo que esta entre {Ent} e {Ent}

		LinkedList camposEntrada = coletarCampos(texto, MARCADOR_PLAN_PAGTO_ENTR);
		Enumeration enumeration = Collections.enumeration(camposEntrada);

		Vector planosEntrada = new Vector(); // planos que podem ter pagto de entrada

		while (enumeration.hasMoreElements()) {
			String linha = ((String) enumeration.nextElement()).trim();
			
			if (linha.trim().length() == 0) {
				continue;
			} else if (linha.trim().equals(MARCADOR_PLAN_PAGTO_ENTR)) {
				break;
			} else {
				// Every "~"-separated part of every field is one plan code that allows a down
				// payment. Each code is stored as both code and value and flagged as a change.
				String[] campos = linha.split("~");
				if (campos != null){//codigos dos planos com entrada à vista
					for (int i=0;i<campos.length;i++) {
						DadoOpcaoVetorValorString dop = new DadoOpcaoVetorValorString();

						dop.setCodigo(campos[i]);
						dop.setTipoOperacao("alteracao");
						dop.setValor(campos[i]);
						planosEntrada.add(dop);
					}
				}
			}
		}
		
		DadoVetor dadoPlanosEntrada = new DadoVetor();
		dadoPlanosEntrada.setValor(planosEntrada);
		
		// A DadoEntrada is always created and set, even with no codes, so preenchePrazos has an
		// object to fill with the minimum percentage.
		DadoEntrada dadoEntrada = new DadoEntrada();
		dadoEntrada.setDadoCodigosPlanos(dadoPlanosEntrada);
		
		plano.setPercentualValorAVista(dadoEntrada);

	}

		
	
	/**
	 * Recebe a linha contendo o prazo e preenche a entidade principal do plano 
	 */
	private void preenchePrazos(String texto, DadosPlanoNumeroParcelasFixas plano) throws ExcecaoLocal
	{
		// pega tudo que esta entre {Prz} e {Prz}

		LinkedList camposPrazo = coletarCampos(texto, MARCADOR_PLANPAGTO_PRZ);
		Enumeration enumeration = Collections.enumeration(camposPrazo);

		Vector prazos = new Vector();

		while (enumeration.hasMoreElements()) {
			String linha = ((String) enumeration.nextElement()).trim();
			
			if (linha.trim().length() == 0) 
			{
				continue;
			} 
			else if (linha.trim().equals(MARCADOR_PLANPAGTO_PRZ)) 
			{
				break;
			} 
			else 
			{
				// Parts of every {Prz} field are appended as raw strings to one flat vector, so
				// several fields merge with no boundary between them. String.split drops trailing
				// empty strings, so a field ending in empty parts yields fewer parts and may skip
				// the length checks below.
				String[] campos = linha.split("~");
				
				prazos.addAll(Arrays.asList(campos));
				
				// Each block runs only when the field is long enough to hold that position, and a
				// later field overwrites values set by an earlier one. Commas in decimal parts
				// become dots before conversion, so "1,5" is read as 1.5.
				if (campos.length >= 2)
				{
					DadoCSIBigDecimal dadoTaxaJurosAno = new DadoCSIBigDecimal(); 
					CSIBigDecimal taxaJurosAno = new CSIBigDecimal(campos[1].replaceAll(",", "."));
					dadoTaxaJurosAno.setValor(taxaJurosAno);
					plano.setTaxaJurosAno(dadoTaxaJurosAno);
				}
				
				if (campos.length >= 3)
				{
					DadoCSIBigDecimal dadoTaxaJurosMes = new DadoCSIBigDecimal(); 
					CSIBigDecimal taxaJurosMes = new CSIBigDecimal(campos[2].replaceAll(",", "."));
					dadoTaxaJurosMes.setValor(taxaJurosMes);
					plano.setTaxaJurosMes(dadoTaxaJurosMes);
				}
				
				if (campos.length >= 4)
				{
					// The minimum down-payment percentage goes into the DadoEntrada set by
					// preencheEntrada. This relies on that method having run first.
					if (plano.getPercentualValorAVista() != null)
					{
						DadoCSIBigDecimal dadoPercMinimoEntrada = new DadoCSIBigDecimal();
						CSIBigDecimal percMinimoEntrada = new CSIBigDecimal(campos[3].replaceAll(",", "."));
						dadoPercMinimoEntrada.setValor(percMinimoEntrada);
						plano.getPercentualValorAVista().setValor(dadoPercMinimoEntrada);
					}
				}

				// Part 9 is the interest grace count; the sample field has 30 parts, and its part
				// 9 reads 30. An empty part here makes Integer.parseInt throw
				// NumberFormatException.
				if (campos.length >= 10)
				{
					DadoInt dadoCarencia = new DadoInt(); 
					int numeroCarencia = Integer.parseInt(campos[9]);
					dadoCarencia.setValor(numeroCarencia);
					plano.setCarenciaJuros(dadoCarencia);
				}
				
				// Part 14 is the fixed-installment factor, read as a decimal with commas turned
				// into dots; the sample gives 0.
				if (campos.length >= 15)
				{
					DadoCSIBigDecimal dadoFatorParcelaFixa = new DadoCSIBigDecimal(); 
					CSIBigDecimal fatorParcelaFixa = new CSIBigDecimal(campos[14].replaceAll(",", "."));
					dadoFatorParcelaFixa.setValor(fatorParcelaFixa);
					plano.setFator(dadoFatorParcelaFixa);
				}
				
				// "S", or "true" in any letter case, in part 27 makes the down payment equal to
				// the installments. The sample has "N", which gives false.
				if (campos.length >= 28)
				{
					DadoBoolean dadoEntradaIgualPracela = new DadoBoolean();
					String numeroEntradaIgualPracela = campos[27];
				
					if (numeroEntradaIgualPracela != null && (numeroEntradaIgualPracela.trim().equals("S")||numeroEntradaIgualPracela.toUpperCase().trim().equals("TRUE")) )
						dadoEntradaIgualPracela.setValor(true);
					else
						dadoEntradaIgualPracela.setValor(false);
					
					plano.setEntradaIgualParcelas(dadoEntradaIgualPracela);
				}

				// In the sample, part 28 is "0" for cycles and part 29 is "1" for interest
				// modality. Both are set because the field has exactly 30 parts.
				if (campos.length >= 29)
				{
					DadoInt dadoNumeroCiclos = new DadoInt(); 
					int numeroCiclos = Integer.parseInt(campos[28]);
					dadoNumeroCiclos.setValor(numeroCiclos);
					plano.setNumeroCiclos(dadoNumeroCiclos);
				}

				if (campos.length >= 30)
				{
					DadoInt dadoModalidadeJuros = new DadoInt(); 
					int modalidadeJuros = Integer.parseInt(campos[29]);
					dadoModalidadeJuros.setValor(modalidadeJuros);
					plano.setModalidadeJuros(dadoModalidadeJuros);
				}
					
			}
		}

		// The prazos vector is set even when empty, so the plan's term list is always replaced.
		DadoVetor dadoPrazo = new DadoVetor();
		dadoPrazo.setValor(prazos);
		plano.setPrazos(dadoPrazo);	
	}

	
	


	/**
	 * Recebe a linha contendo o parcela e preenche a entidade principal do plano 
	 */
	private void preencheParcelas(String texto, DadosPlanoNumeroParcelasFixas plano) throws ExcecaoLocal
	{
		// pega tudo que esta entre {Par} e {Par}

		LinkedList camposEntrada = coletarCampos(texto, MARCADOR_PLAN_PARCELAS);
		Enumeration enumeration = Collections.enumeration(camposEntrada);
		Vector parcelas = new Vector(); // Parcela
		
		while (enumeration.hasMoreElements()) 
		{
			String linha = ((String) enumeration.nextElement()).trim();
			if (linha.trim().length() == 0) 
			{
				continue;
			} 
			else if (linha.trim().equals(MARCADOR_PLAN_PARCELAS)) 
			{
				break;
			} 
			else 
			{
				// Only fields with exactly 8 parts become installments; all others are silently
				// skipped, including a field whose trailing parts are empty, since split drops
				// them. For the sample "0~14,29~0~7~~30~0~0": number 0, value 14.29, type 7, so
				// the fixed-day branch reads day 30 from part 5. Part 2 is never read.
				String[] campos = linha.split("~");
				if(campos.length == 8)
				{
					
					CSIBigDecimal valor = null;
					Vencimento venc = null;
					
					// numero da parcela
					int numero = Integer.parseInt(campos[0]);
					
					
					String valorParcela = campos[1].replaceAll(",", ".");
					
					// This type code selects one of the branches below; part 3 must be an integer,
					// or parseInt throws.
					int tipoVenc = Integer.parseInt(campos[3]);
					
					if (valorParcela != null)
					{
						valor = new CSIBigDecimal(valorParcela);
					}
					// Type 6 reads part 4 as a date by fixed character positions: 0-1 day, 3-4
					// month, 6 onward year. A part shorter than five characters makes substring
					// throw StringIndexOutOfBoundsException.
					if (tipoVenc == VENCIMENTO_DATA)//data
					{
					   Data data= new Data();
					   String dia ="";
					   String mes ="";
					   String ano="";
					   if (campos[4] != null){
						   dia = campos[4].substring(0, 2);
						   mes = campos[4].substring(3, 5);
						   ano = campos[4].substring(6);
					   }
					   data.setDia(Integer.parseInt(dia));
					   data.setMes(Integer.parseInt(mes));
					   data.setAno(Integer.parseInt(ano));
					   venc = new DataVenc(data);
					}
 					else if (tipoVenc == VENCIMENTO_DIA_MES)//dia e mes
					{
						// Both parts must be integers; they are passed to DiasMesesVenc in the
						// order day, then month.
						String sdia = campos[6];
						String smes = campos[7];
						int dia = Integer.parseInt(sdia);
						int mes = Integer.parseInt(smes);
						
						venc = new DiasMesesVenc(dia,mes);
					}
					else if (tipoVenc == VENCIMENTO_FIXO_MES)//fixo mes
					{
						// Part 5 holds the fixed day of the month.
						int dia = Integer.parseInt(campos[5]);
						venc = new DiaFixoMes(dia);
					}

					
					// When the type code matches no branch, venc stays null, and the installment
					// is still created and added.
					Parcela parcela = new Parcela(numero,venc,valor);


						DadoOpcaoVetorParcela dOpcaoParcela = new DadoOpcaoVetorParcela();
						dOpcaoParcela.setValor(parcela);
						
						parcelas.addElement(dOpcaoParcela);
					
				}

				
			}
		}
		
		// Always set, even when empty, so the installment list is replaced on every parse.
		DadoVetor dadoEntradas = new DadoVetor();
		dadoEntradas.setValor(parcelas);
		
		plano.setParcelas(dadoEntradas);
	
	}

	
	

	/**
	 * Recebe a linha contendo o vencimento variável e preenche a entidade principal do plano 
	 */
	private void preencheVencimentoVariavelIOF(String texto, DadosPlanoNumeroParcelasFixas plano) throws ExcecaoLocal
	{
		// pega tudo que esta entre {VctoIof} e {VctoIof}

		LinkedList camposVencVarIOF = coletarCampos(texto, MARCADOR_PLAN_VCTO_VAR_IOF);
		Enumeration enumeration = Collections.enumeration(camposVencVarIOF);
		Vector vencVarIOF = new Vector();

		while (enumeration.hasMoreElements()) {
			String linha = ((String) enumeration.nextElement()).trim();
			
			if (linha.trim().length() == 0) {
				continue;
			} else if (linha.trim().equals(MARCADOR_PLAN_VCTO_VAR_IOF)) {
				break;
			} else {
				// Each field has the form "grace~IOF", and a field whose first part is empty is
				// skipped. Part 0 must parse as an int. Part 1 is given to CSIBigDecimal as it
				// stands, with no comma-to-dot replacement.
				String[] campos = linha.split("~");
				if(!campos[0].equals(""))
				{
					ChaveInteira carencia = new ChaveInteira(Integer.parseInt(campos[0]));
					CSIBigDecimal IOF = new  CSIBigDecimal(campos[1]);
					
					// The entry is flattened back into strings: valor holds the grace count and
					// valor2 the IOF as rendered by toString. For example, "30~0.38" stores "30"
					// in valor.
					VencimentoVariavelIOF vencimento = new  VencimentoVariavelIOF(carencia,IOF);
					DadoOpcaoVetorStringDuplo dsDuplo =	new DadoOpcaoVetorStringDuplo();
					dsDuplo.setValor(vencimento.getCarencia().getValor()+"");
					dsDuplo.setValor2(vencimento.getIof().toString());
					vencVarIOF.addElement(dsDuplo);
				}
				
				
			}
		}
		DadoVetor dadoVencVarIOF = new DadoVetor();
		dadoVencVarIOF.setValor(vencVarIOF);

		plano.setVctoVariavelIOF(dadoVencVarIOF);
	}

	
	
	
	/**
	 * Recebe a linha contendo o vencimento fixo e preenche a entidade principal do plano 
	 */
	private void preencheVencimentoFixo(String texto, DadosPlanoNumeroParcelasFixas plano) throws ExcecaoLocal
	{
		// pega tudo que esta entre {VctoFixo} e {VctoFixo}

		LinkedList camposVencFixo = coletarCampos(texto, MARCADOR_PLAN_VCTO_FIXO);
		Enumeration enumeration = Collections.enumeration(camposVencFixo);
		Vector vencFixo = new Vector();
		
		// Reads the code set by the index-0 filler, so getCodigo must already be non-null when
		// this runs.
		CSIDebug.println("preencheVencimentoFixo::processando plano - "+ plano.getCodigo().getValor());
		while (enumeration.hasMoreElements()) { 
			String linha = ((String) enumeration.nextElement()).trim();
			if (linha.trim().length() == 0) {
				continue;
			} else if (linha.trim().equals(MARCADOR_PLAN_VCTO_FIXO)) {
				break;
			} else {
				// Each field has the form "start,end,due", three dates. A field with fewer than
				// three comma-separated parts makes the indexing below throw
				// ArrayIndexOutOfBoundsException.
				String[] campos = linha.split(",");
				
				for(int i=0;i<campos.length;i++){
					CSIDebug.println("preencheVencimentoFixo::pos["+i+"]"+campos[i]);
				}
				CSIDebug.println("::::::::::::::::::::::::::::::::::::::::::::");
				
				String dia ="";
				String mes ="";
				String ano="";
				Data dataInicial=null;
				Data dataFinal =null;
				Data dataVencimento =null;
				if (campos[0] == null ||campos[1] == null||campos[2] == null)
						throw new ExcecaoLocal("");
				// Day, month and year are cut at fixed positions 0-1, 3-4 and 6 onward. A day or
				// month written without a leading zero puts "/" into the text, and
				// Integer.parseInt throws.
				if (campos[0] != null){
					dia = campos[0].substring(0, 2);
					mes = campos[0].substring(3, 5);
					ano = campos[0].substring(6);
				}

				// The entry is built only when all three pieces of the start date are non-empty. A
				// first part exactly six characters long yields an empty year, so that field is
				// skipped with no error.
				if (!dia.equals("") && !mes.equals("") && !ano.equals("")){
					dataInicial = new Data(Integer.parseInt(dia),Integer.parseInt(mes),Integer.parseInt(ano));
					
					//data final
					if (campos[1] != null){
					   dia = campos[1].substring(0, 2);
					   mes = campos[1].substring(3, 5);
					   ano = campos[1].substring(6);
					   dataFinal = new Data(Integer.parseInt(dia),Integer.parseInt(mes),Integer.parseInt(ano));
					}
					
					//data vencimento
			                    	if (campos[2] != null){
			                    		dia = campos[2].substring(0, 2);
			                    		mes = campos[2].substring(3, 5);
			                    		ano = campos[2].substring(6);
			                    		dataVencimento = new Data(Integer.parseInt(dia),Integer.parseInt(mes),Integer.parseInt(ano));
			                    	}
	
					// The start and end dates form the validity period, and the due date is paired
					// with it before being wrapped for the plan's vector.
					Periodo periodo = new Periodo(dataInicial,dataFinal);
					VencimentoFixo vencimento = new  VencimentoFixo(periodo,dataVencimento);
					
					DadoOpcaoVetorVencimentoFixo dadoopcVencFixo =new DadoOpcaoVetorVencimentoFixo();
					dadoopcVencFixo.setValor(vencimento);
	                        
	                vencFixo.add(dadoopcVencFixo);
				}

				
				
			}
		}
		// Always set, even when empty, so the fixed-due-date list is replaced on every parse.
		DadoVetor dadoVencFixo = new DadoVetor();
		dadoVencFixo.setValor(vencFixo);
		plano.setVctoFixo(dadoVencFixo);	
	}
	
	
	/**
	 * Recebe os dados de entrada e preenche o mesmo no formato necessário 
	 */
   public DadosTextoEntradaLote montarDadosTextoEntradaLote(String linhaTexto) throws ExcecaoLocal 
   {

        // Wraps the raw line without parsing it; the first constructor argument is passed as null.
        DadosTextoEntradaLote dadoLinaTextoLote = new DadosTextoEntradaLote(null,linhaTexto);
        	
		return dadoLinaTextoLote;
	}
	
   
   //metodo de teste
    public static void main(String[] args) 
	{
    	// Sample input: fields are separated by "{#$#}", and the first 30 fields after {Planpagto}
    	// line up with the filler table. The {VctoIof} and {VctoFixo} sections are empty, so both
    	// lists come out empty.
    	String linhaTexto =	"{Planpagto}937{#$#}{#$#}0 + 7{#$#}0{#$#}S{#$#}0{#$#}9999999999,99{#$#}0{#$#}0{#$#}0{#$#}0{#$#}{#$#}{#$#}N{#$#"+
    	"}N{#$#}N{#$#}N{#$#}3{#$#}0{#$#}01/01/1900{#$#}X100001{#$#}11/06/2012{#$#}N{#$#}{#$#}{#$#}30{#$#}P2K{#$#}05/07/2012{#$#}998"+
    	"{#$#}1{#$#}{MacComp}{#$#}023,01{#$#}{MacComp}{#$#}{Ent}{#$#}{#$#}{Ent}{#$#}{Prz}{#$#}937~0~0~0~0~0~0~0~1~30~0~N~S~N~0"+
    	"~N~0~N~0~11/06/2012~X100001~11/06/2012~X100001~11/06/2012~0~0~0~N~0~1{#$#}{Prz}{#$#}{Par}{#$#}0~14,29~0~7~~30~0~0{#$#}1"+
    	"~14,29~1~7~~30~0~0{#$#}2~14,29~2~7~~30~0~0{#$#}3~14,29~3~7~~30~0~0{#$#}4~14,29~4~7~~30~0~0{#$#}5~14,29~5~7~~30~0~0{#$#}6"+
    	"~14,29~6~7~~30~0~0{#$#}{Par}{#$#}{VctoIof}{#$#}"+
    	"{#$#}{VctoIof}{#$#}{VctoFixo}{#$#}{#$#}{VctoFixo}{Planpagto}";
	  	
		// The instance comes from getInstance, so the filler table is built against this shared
		// object.
		MontaDadosPlanoPagamento mnt = MontaDadosPlanoPagamento.getInstance();
		
		try {
			DadosPlanoNumeroParcelasFixas dados = (DadosPlanoNumeroParcelasFixas) mnt.montarDadoGeralFromLinhaTexto(linhaTexto);
			mnt.imprimePlanoPagamento(dados);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    // Creates the instance on the first call and returns the same object on every later call.
    public static MontaDadosPlanoPagamento getInstance(){
    	if(myInstance == null){
    		myInstance = new MontaDadosPlanoPagamento ();
    		return myInstance;
    	}else
    		return myInstance;
}
    
    // Prints selected plan fields to standard output. It calls getValor directly on the results of
    // getCodigo, getDataInicioValidade, getNumeroCiclos, getModalidadeJuros, getCarenciaJuros and
    // getVctoFixo, so it relies on each of them being non-null.
    public void imprimePlanoPagamento(DadosPlanoNumeroParcelasFixas dados){
    	System.out.println(" Codigo         : " + dados.getCodigo().getValor());
    	System.out.println(" Versão         : " + dados.getNumeroVersao());
    	if (dados.getDataInicioValidade().getValor() != null){
    		System.out.println(" DataInicioVal  : " + dados.getDataInicioValidade().getValor().dataToString());
    	}
    	System.out.println(" dados.getNumeroCiclos " + dados.getNumeroCiclos().getValor());
    	System.out.println(" dados.getModalidadeJuros " + dados.getModalidadeJuros().getValor());
    	System.out.println(" dados.getCarenciaJuros " + dados.getCarenciaJuros().getValor());
    	Vector carencia =  dados.getVctoFixo().getValor();
    	// Walks the fixed-due-date vector and prints each entry's period start, period end and due
    	// date. An empty section, as in main's sample, prints nothing here.
    	Iterator itCarencia = carencia.iterator();
    	while (itCarencia.hasNext()){
    		VencimentoFixo object = (VencimentoFixo) itCarencia.next();
    		System.out.println(" dados.getVctoFixo inicio " + object.getPeriodo().getInicio() + " final " +  object.getPeriodo().getFim() +  " vencimento "+ object.getDataVencimento() );
    	}
    }
}
