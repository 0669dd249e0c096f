/*
 * Writes a summary of the gift-card payment held in the CMOS into the sale-item screen fields,
 * then redraws the 'vendaItem' screen. processa fetches the CMOS and blanks the item fields
 * through limpaCampos. Only when at least one payment and a card number exist does it shorten the
 * card number, total the payments and write each field through atualizaCampos. atualizaTela then
 * redraws, and it must come last because the screen reads the dictionary those calls change.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.Enumeration;

public class MicExibeCartaoPresente extends MicroOperacao {

  /**
   * Keys of fields in the PDV dictionary's field set; atualizaCampos looks each one up by this
   * exact name.
   */
  static final String CAMPO_DESCR_COMP = "DESCR_COMP";
  static final String CAMPO_VAL_UNIT = "VAL_UNIT";
  static final String CAMPO_VAL_TOTAL = "VAL_TOTAL";
  static final String CAMPO_QUANTIDADE = "QUANTIDADE";
  static final String CAMPO_SUB_TOTAL = "SUB_TOTAL";
  static final String CAMPO_LABEL_DESCONTO = "LABEL_DESCONTO";
  static final String CAMPO_VR_DESCONTO = "VR_DESCONTO";

  /**
   * Writes the value only when the field is made visible, so hiding a field keeps its old value.
   * Any failure is logged and swallowed, such as a component that is not a PDV or a failed field
   * lookup, so a run of calls goes on past one bad field.
   */
  public void atualizaCampos(Componente comAtual, String campo, String valor, boolean visivel)
  {
    ConjuntoCampo cc = null;
    Object		o = null;

    try
    {
      cc = ((PDV)comAtual).getDicionario().getConjuntoCampos();
      CampoCompleto campoC = (CampoCompleto) cc.getCampo(campo);
      //SO ALTERA O CONTEUDO DOS VISIVEIS...
      if (visivel)
      {
        campoC.setValorAtual(valor);
      }
      campoC.setVisivel(visivel);
      CSIDebug.println(
        "MicTrataRecebimentoCartaCredito :: "
          + "atualizaCampos - CAMPO = "
          + campo
          + " # VALOR = "
          + valor
          );
    }
    catch (Exception e)
    {
    	CSIDebug.println(e);
    }
  }
  
  /**
   * Any exception while drawing becomes an invalid-data transaction with this class name,
   * transaction number, component number and store code, passed to trataExcecaoMic with code
   * ERRO18 instead of being thrown.
   */
  public void atualizaTela(Componente componente)
  {
    try
    {
      Dicionario dic = ((PDV) componente).getDicionario();

      componente
        .getGerenciadorFrames()
        .exibeTela("vendaItem", dic);
    }
    catch (Exception e)
    {
      componente.trataExcecaoMic(
                                         TransacaoErroDadoInvalido.getTransacao(
                                         "Dado inválido",
                                         new ExcecaoObjetoInvalido(),
                                         componente.getEstadoMacroOperacao(),
                                         new String[] { this.getClass().getName()},
                                         this.getNumeroTransacao(componente),
                                         componente
                                           .getConfiguracao()
                                           .getNumeroComponente(),
                                         componente
                                           .getConfiguracao()
                                           .getCodigoLoja()),
                                           "ERRO18");
    }
  }

  /**
   * Six fields are set to a single space and stay visible; the discount label is only hidden,
   * since atualizaCampos writes no value when visible is false.
   */
  public void limpaCampos(Componente componente)
  {
    atualizaCampos(componente, CAMPO_DESCR_COMP, " ", true);
    atualizaCampos(componente, CAMPO_VAL_UNIT, " ", true);
    atualizaCampos(componente, CAMPO_VAL_TOTAL, " ", true);
    atualizaCampos(componente, CAMPO_QUANTIDADE, " ", true);
    atualizaCampos(componente, CAMPO_SUB_TOTAL, " ", true);
    atualizaCampos(componente, CAMPO_VR_DESCONTO, " ", true);
    atualizaCampos(componente, CAMPO_LABEL_DESCONTO, " ", false);
  }

  /**
   * Returns 1 only when the CMOS is not a GerenciadorCMOS; every other path returns 0, including
   * when there is nothing to show and the fields stay blank.
   */
  public int processa(
                      Componente componente,
                      EventoTransicaoEstado evento,
                      ParametroMacroOperacao parm)
    throws ExcecaoNaoLocal
  {
    ControladorPerifericos perifericos = componente.getPerifericos();
    GerenciadorCMOS cmos;
    
    try{
      cmos = (GerenciadorCMOS) perifericos.getCmos();
    }catch(ClassCastException ce){
      componente.trataExcecaoMic(
                    TransacaoErroDadoInvalido.getTransacao(
                    "Cast inválido",
                    new ExcecaoObjetoInvalido(),
                    componente.getEstadoMacroOperacao(),
                    new String[] { this.getClass().getName()},
                    this.getNumeroTransacao(componente),
                    componente
                      .getConfiguracao()
                      .getNumeroComponente(),
                    componente
                      .getConfiguracao()
                      .getCodigoLoja()),
                      "ERRO18");
	return 1;                       
    }

    // limpa campos necessarios
    limpaCampos(componente);
    //
    // Ideia pagamento => pegar todos os pagamentos efetuados e
    // exibi-los
    ConjuntoInformacoesPagamento conjuntoPag =
      cmos.getInformacoesPagamento();
      
    // Exibe somente se houver pagamentos e um cartao informado
    if ( (conjuntoPag != null)
      && (conjuntoPag.tamanho() > 0)
      
      && (cmos.getNumeroCartaoConveniado() != null))
    {
      	String numeroCartao = cmos.getNumeroCartaoConveniado();
      	// Numero completo: descarta o prefixo e os dois ultimos digitos da primeira parte
      	if (numeroCartao.length() > 25 && numeroCartao.indexOf("-") != -1)
      	{
      		// Shortens numbers longer than 25 characters that contain a hyphen: the trimmed part
      		// before the first hyphen loses its last two characters and then its first nine, and
      		// is rejoined with the second part, dropping any further parts. A 20-character first
      		// part keeps its characters 9 to 17. A first part under 11 characters makes substring
      		// throw, which this method does not catch.
      		String[] partesCartao = numeroCartao.split("-");
      		
      		String primParte = partesCartao[0].trim();
      		primParte = primParte.substring(0,primParte.trim().length()-2);
      		primParte = primParte.substring(9);

      		numeroCartao = primParte + "-" + partesCartao[1];	
      	}
	      	
   	  	// The set was checked to be non-empty, so the loop runs at least once and infoPag is set
   	  	// before it is used below.
   	  	Enumeration enuPag = conjuntoPag.elementos();
      	CSIBigDecimal totalPagamentos = CSIBigDecimal.ZERO;
      	InformacoesPagamento infoPag = null;
      	
     	while (enuPag.hasMoreElements()) 
      	{
        	InformacoesPagamento item = (InformacoesPagamento) enuPag.nextElement();
        	totalPagamentos = totalPagamentos.add(item.getValorPagamento());
        	infoPag = item;
      	}
        
        // Atualiza o visivel dos campos
	    atualizaCampos(componente, CAMPO_DESCR_COMP, MensagensPDV.getDescricao("PDV876") + "  " + numeroCartao, true);
	    // The subtotal is the sum of all payments, while the unit and total values come from the
	    // last enumerated payment alone; payments of 10 then 15 give a subtotal of 25 and unit and
	    // total of 15.
	    atualizaCampos(componente, CAMPO_SUB_TOTAL, StringUtil.numeroToString(
	      totalPagamentos, 2, 0, ",", ".", false), true);
	    atualizaCampos(componente, CAMPO_QUANTIDADE, "1", true);
	    atualizaCampos(componente, CAMPO_VAL_UNIT, StringUtil.numeroToString(
	      infoPag.getValorPagamento(), 2, 0, ",", ".", false), true);
	    atualizaCampos(componente, CAMPO_VAL_TOTAL, StringUtil.numeroToString(
	      infoPag.getValorPagamento(), 2, 0, ",", ".", false), true);
        // Atualiza telas
        atualizaTela(componente);
    }
    return 0;
  }
}
