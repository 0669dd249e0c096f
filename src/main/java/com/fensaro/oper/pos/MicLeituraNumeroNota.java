/*
 * Collects coupon numbers and amounts typed at a point-of-sale keyboard and adds them to the
 * payment data kept in the CMOS manager. processa drives the flow: controlarLeituraDados
 * alternates between leNumeroCupom and leituraValor, storing each number-to-amount pair in
 * hashAuxiliar and each position-to-number pair in hashAuxiliarCupom, with the VOLTA key stepping
 * back to re-edit the previous entry. atualizarValoresNoConjuntoInformacoesPagamento then turns
 * hashAuxiliar into payment entries merged with the existing ones, and totalizarContratoAvulso
 * sums them so processa can add the total to the debt, total and payment amounts. The two VOLTA
 * flags, sairFuncao and both tables are instance fields shared by these methods.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.ExcecaoValorInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.ExcecaoNumeroDocInvalido;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamentoExtensivel;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;


public class MicLeituraNumeroNota extends MicroOperacao
{
  /**
   * Message key of the coupon-number prompt, looked up through MensagensPDV.
   */
  private static final String NUMERO_CUPOM = "PDV870";

  /**
   * Returns 0 when a positive total was added to the CMOS amounts, or when the merged set is null
   * but CMOS already holds payment entries; returns 2 on a cast failure, when reading is abandoned
   * through VOLTA, on a null or non-positive total, and after reporting any caught exception
   * through trataExcecaoMic.
   */
  public int processa(Componente componente, EventoTransicaoEstado evento,
                      ParametroMacroOperacao macroOperacao) throws
      ExcecaoNaoLocal
  {
    ControladorPerifericos control = componente.getPerifericos();
    String numeroCupom = "";
    CSIBigDecimal valorTotal = CSIBigDecimal.getZero();
    GerenciadorCMOS cmos;
    PDV pdv;
    TransacaoErroDadoInvalido transacaoErro = null;
    try
    {
      // Both casts sit in one try so that a CMOS of another type, or a component that is not a
      // PDV, ends the step with an error transaction instead of propagating ClassCastException.
      cmos = (GerenciadorCMOS) control.getCmos();
      pdv = (PDV) componente;
    }
    catch (ClassCastException e)
    {
      transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
          new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(),
          new String[]
          {getClass().getName()}, getNumeroTransacao(componente),
          componente.getConfiguracao().getNumeroComponente(),
          componente.getConfiguracao().getCodigoLoja());
      componente.trataExcecaoMic(transacaoErro, "ERRO18");
      return 2;
    }
    try
    {
      // Reading must finish before the merge, because it fills hashAuxiliar, which the merge
      // consumes; sairFuncao is set there when VOLTA is pressed with no earlier entry to go back
      // to.
      controlarLeituraDados(pdv, control);
      if(sairFuncao)
      {
      	CSIDebug.println("MicLeituraNumeroNota :: Sair da Funcao");
      	return 2;
      }
      // The merged set replaces the CMOS set as a whole, and the total is then taken from the
      // stored set, so existing entries with positive values are counted along with the typed
      // ones.
      ConjuntoInformacoesPagamento conj = atualizarValoresNoConjuntoInformacoesPagamento(cmos.getInformacoesPagamento());
      if (conj != null)
      {
        cmos.setInformacoesPagamento(conj);
        valorTotal = totalizarContratoAvulso(cmos.getInformacoesPagamento());
      }
      else if (cmos.getInformacoesPagamento() != null && cmos.getInformacoesPagamento().tamanho() > 0)
      {
        return 0;
      }
      else
        return 2;
      // A null or non-positive total leaves the CMOS amounts unchanged; entries of 10,00 and 5,50
      // give 15,50, which is added to each of the three running amounts below.
      if (valorTotal == null || !valorTotal.greater(CSIBigDecimal.getZero()))
      {
        return 2;
      }
      else
      {
        cmos.setTotalDivida(cmos.getTotalDivida().add(valorTotal));
        cmos.setValorTotal(cmos.getValorTotal().add(valorTotal));
        cmos.setValorPagamento(cmos.getValorPagamento().add(valorTotal));
        return 0;
      }
    }
    catch (ExcecaoNumeroDocInvalido e)
    {
      // These exceptions come from building the payment set; each is reported with the same error
      // code and ends the step with 2.
      transacaoErro = TransacaoErroDadoInvalido.getTransacao(
            "Objeto inexistente", new ExcecaoObjetoInvalido(),
            componente.getEstadoMacroOperacao(),
            new String[]
            {getClass().getName()}, getNumeroTransacao(componente),
            componente.getConfiguracao().getNumeroComponente(),
            componente.getConfiguracao().getCodigoLoja());
      componente.trataExcecaoMic(transacaoErro, "ERRO18");
      return 2;
    }
    catch(ExcecaoValorInvalido e)
    {
      transacaoErro = TransacaoErroDadoInvalido.getTransacao(
            "Objeto inexistente", new ExcecaoObjetoInvalido(),
            componente.getEstadoMacroOperacao(),
            new String[]
            {getClass().getName()}, getNumeroTransacao(componente),
            componente.getConfiguracao().getNumeroComponente(),
            componente.getConfiguracao().getCodigoLoja());
      componente.trataExcecaoMic(transacaoErro, "ERRO18");
      return 2;
    }
    catch (ExcecaoObjetoJaExistente e)
      {
        transacaoErro = TransacaoErroDadoInvalido.getTransacao(
            "Objeto já existente", new ExcecaoObjetoInvalido(),
                              componente.getEstadoMacroOperacao(),
                              new String[]{getClass().getName()},
                              getNumeroTransacao(componente),
                              componente.getConfiguracao().getNumeroComponente(),
                              componente.getConfiguracao().getCodigoLoja());
          componente.trataExcecaoMic(transacaoErro, "ERRO18");
          return 2;
      }
  }
  
  /**
   * Set by leNumeroCupom when the coupon prompt ends with VOLTA and cleared once a non-empty
   * number is accepted; it selects the back-out paths in controlarLeituraDados.
   */
  private boolean teclaVoltaAcionadaNumeroCupom = false;
  
  /**
   * Set by leituraValor when the amount prompt ends with VOLTA; once set, later coupon prompts in
   * controlarLeituraDados are prefilled with the number stored for the current position.
   */
  private boolean teclaVoltaAcionadaValor = false;
  
  /**
   * Repeats the prompt until a keyboard event ends with ENTRA or VOLTA; any other event or
   * finishing key redraws it. Returns the typed text, an empty string when ENTRA is pressed with
   * nothing typed, which ends reading, or null after VOLTA. docto is handed to the operator
   * display as the prefilled value.
   */
  private String leNumeroCupom(PDV pdv, ControladorPerifericos control,String docto) throws ExcecaoNaoLocal
  {
  	String retorno = "";
  	EventoDispositivoEntrada ev = null;
  	while(true)
  	{
		control.limpaDisplay("Ambos");
		control.imprimeDisplay("Ambos",MensagensPDV.getDescricao(NUMERO_CUPOM));
		control.imprimeDisplayOperador(MensagensPDV.getDescricao(NUMERO_CUPOM), "ZZZZZZ",docto);
		control.posicionaCursorDisplay("Ambos", 1, 0);
		ev = control.leDados(new long[] {1L});
		if (ev instanceof EventoTeclado)
		{
			if(((EventoTeclado)ev).getTeclaFinalizadora().equals("ENTRA"))
			{
				int numeroCaracteresDigitado = ((EventoTeclado)ev).getNumCaracteresDigitados();
				if(numeroCaracteresDigitado==0)
				{
					retorno="";
					return retorno;					
				}
				retorno = ((EventoTeclado)ev).getStringLida();
				return retorno;
			}else if(((EventoTeclado)ev).getTeclaFinalizadora().equals("VOLTA"))
			{
				teclaVoltaAcionadaNumeroCupom = true;
				return null;
			}
		}
  	}
  }
  
  /**
   * Adds only entries whose payment value is present and greater than zero; values 10,00, 0 and
   * 5,50 give 15,50, and an empty set gives zero.
   */
  private CSIBigDecimal totalizarContratoAvulso(ConjuntoInformacoesPagamento conj)
  {
  	CSIDebug.println("MicLeituraNumeroNota :: totalizarContratoAvulso:: Inicio do Metodo");
    InformacoesPagamentoExtensivel infoPagamento = null;
    CSIBigDecimal valor = CSIBigDecimal.getZero();
    Enumeration enumeratio = conj.elementos();
    while (enumeratio.hasMoreElements())
    {
      infoPagamento = (InformacoesPagamentoExtensivel) enumeratio.nextElement();
      if(infoPagamento != null && infoPagamento.getValorPagamento() != null && infoPagamento.getValorPagamento().greater(CSIBigDecimal.getZero())){
      	valor = valor.add(infoPagamento.getValorPagamento());
      }
    }
    CSIDebug.println(new StringBuffer("MicLeituraNumeroNota :: totalizarContratoAvulso:: Total dos Cupons ::").append(valor).toString());
    CSIDebug.println("MicLeituraNumeroNota :: totalizarContratoAvulso:: Final do Metodo");
    return valor;
  }
  
  /**
   * Set by controlarLeituraDados when VOLTA backs out past the first entry; processa then returns
   * 2 without touching the payment data.
   */
  private boolean sairFuncao = false;
  /**
   * Message keys for the amount prompt and for the invalid-amount notice shown by leituraValor.
   */
  private static final String VALOR = "PDV277";
  
  private final String VALOR_INVALIDO = "PDV25";
  
  /**
   * Prompts until ENTRA brings a nonzero amount and returns it; returns null on VOLTA or when
   * display or reading fails with ExcecaoNaoLocal. An empty entry simply prompts again, and a zero
   * entry shows the invalid-value message and waits for VOLTA before prompting again.
   */
  private CSIBigDecimal leituraValor(PDV pdv, ControladorPerifericos control,CSIBigDecimal valor) {
	ParametrosInternacionalizacao inter = pdv.getConfiguracao().getParametroInternacionalizacao();
	String retorno = "";
	String stringLida = "";
	CSIBigDecimal valorLido = CSIBigDecimal.getZero();
	String valorDefault = "";
	boolean referencia = false;
	if(valor != null && valor.greater(CSIBigDecimal.getZero())){
		// A positive default is shown as whole cents to fit the mask: 12,34 becomes 1234.
		valorDefault = new StringBuffer().append(valor.movePointRight(2).longValue()).toString();
		referencia = true;
	}
	while (true) {
	  EventoTeclado ev = null;
	  try {
		  control.limpaDisplay("Ambos");
		  if (referencia)
			  control.imprimeDisplayOperador(MensagensPDV.getDescricao(VALOR), "Z.ZZZ.ZZ9,99", valorDefault);
		  else
			  control.imprimeDisplayOperador(MensagensPDV.getDescricao(VALOR), "Z.ZZZ.ZZ9,99");
		  ev = (EventoTeclado) control.leDados(new long[] {1L});
	  } catch (ExcecaoNaoLocal e) {
		  return null;
	  }
	  if(ev.getTeclaFinalizadora().equals("VOLTA"))
	  {
		  try {
			  control.limpaDisplay("Ambos");
		  } catch (ExcecaoNaoLocal e) { }
		  teclaVoltaAcionadaValor = true;
		  return null;
	  }
	  if (ev.getTeclaFinalizadora().equals("ENTRA")) {
		  stringLida = ev.getStringLida().trim();
		  if (!stringLida.trim().equals("")) {
			  // The trimmed text is converted with the store's internationalization parameters and
			  // passed through reduzPotenciaNum before the zero check.
			  valorLido = inter.stringToNumero(stringLida);
			  valorLido = inter.reduzPotenciaNum(valorLido);
			  if (!valorLido.equals(CSIBigDecimal.getZero())) 
				  return valorLido;
			  else {
				  try {
					  control.esperaVolta(MensagensPDV.getDescricao(
					  		  VALOR_INVALIDO), MensagensPDV.getDescricao(
							  VALOR), "Z.ZZZ.ZZ9,99");
				  } catch (ExcecaoNaoLocal e1) {}
			  }
		  }
	  }
	}
  }
  
  // numero do cupom -> valor digitado
  private Hashtable hashAuxiliar = new Hashtable();
  // posicao da leitura -> numero do cupom
  private Hashtable hashAuxiliarCupom = new Hashtable();
  
  /**
   * Alternates coupon and amount prompts until an empty coupon number is entered or VOLTA backs
   * out past the first entry. contNumeroCupom counts accepted numbers and indexes
   * hashAuxiliarCupom; contValorCupom counts accepted amounts. VOLTA on an amount decrements
   * contNumeroCupom so the next coupon prompt re-offers that position; VOLTA on a coupon
   * decrements contValorCupom so the next amount prompt re-offers the stored amount.
   */
  private void controlarLeituraDados(PDV pdv, ControladorPerifericos control)
      throws ExcecaoNaoLocal
  {
  	Vector vetorNumeroCupom = new Vector();
  	Vector vetorValorNota = new Vector();
  	boolean continua = true;
  	boolean ehPrimeiraVezNumeroCupom = true;
  	boolean ehPrimeiraVezValorNota = true;
  	CSIBigDecimal.getZero();
  	int contNumeroCupom = 0;
  	int contValorCupom = 0;
  	String numeroCupom = "";
  	String entradaDefault = "";
  	while(continua)
  	{
  		if(ehPrimeiraVezNumeroCupom)
  		{
  			numeroCupom = leNumeroCupom(pdv,control,"");
  			ehPrimeiraVezNumeroCupom = false;
  		}else
  		{
  			if(!teclaVoltaAcionadaValor)
  				numeroCupom = leNumeroCupom(pdv,control,"");
  			else {
  				if(teclaVoltaAcionadaValor)
  				{
  					if(contNumeroCupom < 0)
  					{
  						entradaDefault = (String) vetorNumeroCupom.get(0);
  					}else
  					{
  						if(contNumeroCupom < 0 && teclaVoltaAcionadaNumeroCupom)
  						{
  							continua = false;
  							return;
  						}else
  						{
  							// The coupon prompt is prefilled with the number stored at position
  							// contNumeroCupom, or left blank when that position holds none.
  							if(hashAuxiliarCupom != null && !hashAuxiliarCupom.isEmpty())
  							{
  								Object obj = hashAuxiliarCupom.get(new Integer(contNumeroCupom));
  								if(obj == null)
  									entradaDefault = "";
  								else
  									entradaDefault =  new StringBuffer("").append(obj).toString();
  							}
  						}
  					}
  					numeroCupom = leNumeroCupom(pdv,control,entradaDefault);
  				}
  			}
  		}

  		// Each coupon number must be numeric, since it is stored as an Integer; the entry at
  		// position contNumeroCupom is overwritten, so a number re-entered after VOLTA replaces the
  		// one kept there.
  		if(numeroCupom!= null && !numeroCupom.equals("")){
  			vetorNumeroCupom.add(numeroCupom);
  			if(hashAuxiliarCupom!= null && !hashAuxiliarCupom.isEmpty()){
  				if(hashAuxiliarCupom.containsKey(new Integer(contNumeroCupom))){
  					hashAuxiliarCupom.remove(new Integer(contNumeroCupom));
  				}
  			}
  			hashAuxiliarCupom.put(new Integer(contNumeroCupom),new Integer(numeroCupom));
  			contNumeroCupom++;
  			teclaVoltaAcionadaNumeroCupom = false;
  		}else 
  		{	
  			// An empty number ends reading normally, leaving sairFuncao false so processa goes on
  			// to build the payment set.
  			if(numeroCupom!=null && numeroCupom.equals("")){
  				continua = false;
  				return;
  			}else {
  				// VOLTA on the coupon prompt with no stored amounts, or with contValorCupom
  				// dropping below zero, abandons the function; otherwise control falls through to
  				// re-read the previous amount.
  				if(numeroCupom == null && teclaVoltaAcionadaNumeroCupom){
  					if(hashAuxiliar!=null && hashAuxiliar.isEmpty()){
  						continua = false;
  						sairFuncao = true;
  						return;
  					}else{
  						contValorCupom--;
  						if(contValorCupom < 0){
  							continua = false;
  							sairFuncao = true;
  							return;
  						}
  					}
  				}
  			}
  		}
  		CSIBigDecimal valor = CSIBigDecimal.getZero(); 
  		if(ehPrimeiraVezValorNota)
  		{
  			valor = leituraValor(pdv,control,CSIBigDecimal.getZero());
  			ehPrimeiraVezValorNota = false;
  		}
  		else {
  			// Coming back from a coupon prompt, the amount prompt is prefilled with the amount
  			// stored for the number at position contValorCupom, or zero when none is found.
  			if(teclaVoltaAcionadaNumeroCupom)
  			{
  				CSIBigDecimal entradaDefaultValor = CSIBigDecimal.getZero();
  				if(contValorCupom < 0 && hashAuxiliar!=null && !hashAuxiliar.isEmpty())
  				{
  					String num = (String)vetorNumeroCupom.get(0);
					entradaDefaultValor =  (CSIBigDecimal)hashAuxiliar.get(new Integer(num));
					if(entradaDefaultValor == null)
						entradaDefaultValor =  CSIBigDecimal.getZero();
  				}else
  				{
  					if(contValorCupom < 0 && vetorValorNota.isEmpty())
  					{
						continua = false;
						sairFuncao = true;
						return;
  					}else
  					{
  						if(hashAuxiliar!=null && !hashAuxiliar.isEmpty() && vetorNumeroCupom!=null && !vetorNumeroCupom.isEmpty()){
  							Integer i = (Integer)hashAuxiliarCupom.get(new Integer(contValorCupom));
  							if(i!=null){
  								entradaDefaultValor =  (CSIBigDecimal)hashAuxiliar.get(i);
  							}
  							if(entradaDefaultValor == null)
  								entradaDefaultValor =  CSIBigDecimal.getZero();
  						}
  					}
  				}
  				valor = leituraValor(pdv,control,entradaDefaultValor);
  			}
  			else
  			{
  				// A number typed again reuses its stored amount as default, so coupon 123 already
  				// stored with 10,00 is offered as 1000; failing that, the prefilled number's
  				// amount is tried.
  				if(numeroCupom != null && hashAuxiliar != null && !hashAuxiliar.isEmpty()){
  					if(hashAuxiliar.containsKey(new Integer(numeroCupom))){
  						valor = leituraValor(pdv,control,(CSIBigDecimal)hashAuxiliar.get(new Integer(numeroCupom)));
  					}else if(entradaDefault!=null && !entradaDefault.equals("") && hashAuxiliar.containsKey(new Integer(entradaDefault)))
  					{
  						valor = leituraValor(pdv,control,(CSIBigDecimal)hashAuxiliar.get(new Integer(entradaDefault)));
  					}else{
  						valor = leituraValor(pdv,control,CSIBigDecimal.getZero());
  					}
  				}else
  				{
  					valor = leituraValor(pdv,control,CSIBigDecimal.getZero());
  				}
  				
  			}
  		}
  		// A null amount is not stored; when teclaVoltaAcionadaValor is set, contNumeroCupom is
  		// decremented so the loop returns to the coupon prompt for that position.
  		if(valor!= null){
  			vetorValorNota.add(valor);
  			if(hashAuxiliar!=null && !hashAuxiliar.isEmpty()){
  				// After VOLTA on the coupon prompt numeroCupom is null, so the last accepted
  				// number becomes the key for the re-entered amount.
  				if(numeroCupom == null)
  					if(vetorNumeroCupom != null && !vetorNumeroCupom.isEmpty())
  						numeroCupom = (String) vetorNumeroCupom.get(contNumeroCupom-1);
  				if(hashAuxiliar.containsKey(new Integer(numeroCupom))){
  					hashAuxiliar.remove(new Integer(numeroCupom));
  				}else if(!entradaDefault.equals("") && hashAuxiliar.containsKey(new Integer(entradaDefault)))
  				{
  					hashAuxiliar.remove(new Integer(entradaDefault));
  				}
  			}
  			// hashAuxiliar is keyed by number, so a number entered twice keeps only its latest
  			// amount; an amount kept under the prefilled number is removed first.
  			hashAuxiliar.put(new Integer(numeroCupom), valor);
  			contValorCupom++;
  		}else
  		{
  			if(teclaVoltaAcionadaValor)
  			{
  				contNumeroCupom--;
  				
  			}
  		}
  	}
  }
  
  /**
   * Builds a fresh set with one entry per coupon in hashAuxiliar, key and note number both the
   * coupon as a decimal string, payment type 23, then adds each entry of the given set. Keys pass
   * through Integer, so typed 00123 becomes 123. An existing entry with the same key replaces the
   * typed one, and any exception during that swap is ignored. The result is never null; with no
   * typed coupons and no given set it is empty.
   */
  private ConjuntoInformacoesPagamento atualizarValoresNoConjuntoInformacoesPagamento(ConjuntoInformacoesPagamento conjuntoInformacoes) throws ExcecaoNumeroDocInvalido,ExcecaoValorInvalido,ExcecaoObjetoJaExistente
  {
  	CSIDebug.println("MicLeituraNumeroNota :: atualizarValoresNoConjuntoInformacoesPagamento :: Inicio do Metodo");
  	ConjuntoInformacoesPagamento conj = new ConjuntoInformacoesPagamento();
  	Enumeration enumValorHash, elementosInformacoes;
  	Integer element;
  	int i;
  	if(hashAuxiliar!=null && !hashAuxiliar.isEmpty())
  	{
  		enumValorHash = hashAuxiliar.keys();
  		i=0;
  		while(enumValorHash.hasMoreElements()){
  			InformacoesPagamentoExtensivel info;
  			element = (Integer) enumValorHash.nextElement();
  			CSIBigDecimal valor = (CSIBigDecimal) hashAuxiliar.get(element);
  			CSIDebug.println(new StringBuffer("MicLeituraNumeroNota :: atualizarValoresNoConjuntoInformacoesPagamento :: Numero de Cupom Digitado:: ").append(element.intValue()).toString());
  			CSIDebug.println(new StringBuffer("MicLeituraNumeroNota :: atualizarValoresNoConjuntoInformacoesPagamento :: Valor Digitado:: ").append(valor).toString());
  			info = new InformacoesPagamentoExtensivel(new StringBuffer("").append(element.intValue()).toString());
  			info.setTipoPagamento(23);
  			info.setValorPagamento(valor);
  			info.setNumeroNota(new StringBuffer(String.valueOf(element.intValue())).toString());
  			conj.inclui(info);
  			i++;
  		}
  	}
  	if(conjuntoInformacoes!=null){
  		elementosInformacoes = conjuntoInformacoes.elementos();
  		while (elementosInformacoes.hasMoreElements()) {
  			InformacoesPagamentoExtensivel element1 = (InformacoesPagamentoExtensivel) elementosInformacoes.nextElement();
  			if(conj.consulta(element1.getChave())){
  				try{
  					conj.deleta(element1.getChave());
  					conj.inclui(element1);
  				}catch (Exception e) {}
  			}else{
  				conj.inclui(element1);
  			}
  		}
  	}
  	CSIDebug.println(new StringBuffer(" ").append(conj.tamanho()).toString());
  	CSIDebug.println("MicLeituraNumeroNota :: atualizarValoresNoConjuntoInformacoesPagamento :: Final do Metodo");
  	return conj;
  }
}
