package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.RespostaCTFCMOS;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.CGC;
import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.ParamsTransPagamento;
import com.fensaro.info.paramsCTF.ParamsTransPagamentoDetalhes;
import com.fensaro.info.paramsCTF.RespostaCTF;
import com.fensaro.info.paramsCTF.RetornoCTF;
import com.fensaro.info.paramsCTF.constantes.ConstantesParamsCTF;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.recebimentos.RecebimentoCheque;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamentoExtrato;
import com.fensaro.services.apiTef.MontadorParamsTransCTF;
import com.fensaro.services.apiTef.excecoes.ExcecaoOperacaoNaoAutorizada;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoTEF;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIHashMap;
import com.fensaro.util.Procedimentos;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;

public class MicEnviaTransPagamentoTitulos extends MicInicioTransacaoTEF {

  /**
   * cmos
   */
  private GerenciadorCMOS cmos;


  /**
   * Mnemonicos usados para recuperar do DAT as descricoes apropriadas de cada mensagem 
   */
  private static final String AutOFF = "PDV266";

  private static final String AutON = "PDV265";

  private CSIBigDecimal totalRecebimentos = CSIBigDecimal.getZero();

  private static final String VALOR_PRESENTE = "PDV336";

  private CSIBigDecimal diferencaJurosNegociados = CSIBigDecimal.getZero();

  private Hashtable recebimentosBrutos = new Hashtable();

  private Hashtable recebimentosDetalhados = new Hashtable();
  /**
   * Metodo processa da classe MicEnviaTransPagamentoTitulos. 
   * 
   * Trata a F3 - envia uma transacao de pagamento - tendo titulos como origem neste caso: 
   * um parcelamento tem como origem titulos pre-datados
   * 
   *  @param componente Componente
   *  @param evento EventoTransicaoEstado
   *  @param macro ParametroMacroOperacao
   *  @return retorno int
   *  
   */

  public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macro ) 
  {
    control = componente.getPerifericos();

    try {
      pdv = (PDV) componente;
      cmos = (GerenciadorCMOS) control.getCmos();

      // Traz para a variavel local o(s) valor(es) do(s) titulos a ser enviado no cmos.
      // Eh deste vetor que os dados relativos as informacoes do pagamento do titulo serao
      // pegos para montar o objeto ParamsTransPagamento
    } catch (ClassCastException e) {
      TransacaoErroDadoInvalido transacaoErro = (TransacaoErroDadoInvalido) TransacaoErroDadoInvalido.getTransacao(
          "Cast inv\u00e1lido",
          new ExcecaoObjetoInvalido(), 
          componente.getEstadoMacroOperacao(), 
          new String[] {getClass().getName()}, 
          getNumeroTransacao(componente), 
          componente.getConfiguracao().getNumeroComponente(), 
          componente.getConfiguracao().getCodigoLoja());
      componente.trataExcecaoMic(transacaoErro, "ERRO18"); 
      return 2;
    }
    
    pdv.getConfiguracao().getParametroInternacionalizacao();
    
    ConjuntoInformacoesPagamento infoTitulos= cmos.getInformacoesPagamento();
    ConjuntoInformacoesPagamento infoTitulosPagos = new ConjuntoInformacoesPagamento();
    
    /* Esta variavel serve de auxilio para saber quantas parcelas falta enviar. Ajuda no momento
     * dos abates.  Decrementando no final.
     */
    int numTitulos = cmos.getContadorPagamentos();
    
    // O parametro de retorno da CTF sera somente o que recebeu de dados adicionais da transacao.
    RetornoCTF retorno = null;
    String tipoOperacao = "F3";

    try {
      control.limpaDisplay("Operador");
      control.imprimeDisplayOperador(
          MensagensPDV.getDescricao("ENOP19"), // Enviando transacoes
          "");
      if(numTitulos>0)
      {
	    creditoHaver = cmos.getCreditosPagamento();
	    creditoJuros = cmos.getCreditosEncargos();
	    
	    recuperaJurosNegociados(infoTitulos);
	    recuperaRecebimentos();
	    
	    int tamanho = infoTitulos.tamanho();
	    Object[] titulosArray = (Object[]) Procedimentos.toArray(infoTitulos.elementos(), tamanho);
	    // Titles are sorted by due date with the latest first, and on equal dates by smaller value
	    // first. For example, due dates 10/05 R$50, 10/05 R$30 and 10/04 R$80 are sent as R$30,
	    // R$50, then R$80. Credits, the negotiated interest discount and the receipts are all
	    // consumed in this order.
	    Arrays.sort(titulosArray, new Comparador());

	    for (int i = 0; i < titulosArray.length; i++) 
	    {
	      InformacoesPagamentoExtrato titulo = (InformacoesPagamentoExtrato) titulosArray[i];
	      try {
	          // Only the last title sent takes every receipt amount still left over, so nothing
	          // received stays unassigned after the loop.
	          boolean ultimo = (i == (titulosArray.length-1));
	          ParamsTransPagamento paramsTransacao = criaParametroPagamentoCTF(componente, titulo, ultimo);

	          try {
				  retorno = enviaTransacao(paramsTransacao, tipoOperacao);
	          } catch (ExcecaoLocal e) {
  					// Code "13" means the CTF refused the transaction. Only in that case is the
  					// operator shown the titles from this one onward that were not sent.
  					if (e.getCodigo() != null
						  && e.getCodigo().equals("13"))
  						trataErroEnvioTransacao(componente, titulosArray, i);
				
					// On any local send failure, only the titles already confirmed stay in the
					// cmos, and 0 is returned, not the error code 2.
					cmos.setInformacoesPagamento(infoTitulosPagos);
					return 0;
	          }

			  // A null return means the send raised a TEF error that was not code "13". Titles
			  // already paid are not written back to the cmos on this path.
			  if (retorno != null) 
			  {
	           // Retira da informacao de retorno da CTF os dados relativos a transacao
					RespostaCTF resposta = (RespostaCTF) retorno.getRetornoOperacaoTEF();

					paramsTransacao = MontadorParamsTransCTF.montaParamsTransPagamento(paramsTransacao, resposta);
	          
					titulo.setParametroTransacaoCTF(paramsTransacao);
					titulo.setRespostaCTF(resposta);

					// insere dados de resposta da transacao por titulo
					int numero = cmos.getNumRecebimento()+numTitulos;
					RespostaCTFCMOS respostaCMOS = new RespostaCTFCMOS(resposta, numero);
					cmos.incluiRespostaCTF(respostaCMOS);

	           // registra o titulo pago
					infoTitulosPagos.inclui(titulo);
					// This must stay after the response is stored, because it sets the number
					// given to the next title's response.
					numTitulos--;
			  } 
			  else 
			  {
					// sem retorno: a transacao nao foi enviada para a CTF
					return 2;
			  }

	      } catch (ExcecaoLocal e) {
	    	// inconsistencias nos dados.
			TransacaoErroDadoInvalido transacaoErro = (TransacaoErroDadoInvalido) TransacaoErroDadoInvalido.getTransacao(
			"Dado inv\u00e1lido",
					new ExcecaoObjetoInvalido(), 
					componente.getEstadoMacroOperacao(), 
					new String[] {getClass().getName()}, 
					getNumeroTransacao(componente), 
					componente.getConfiguracao().getNumeroComponente(), 
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
	      } catch (ExcecaoNaoLocal e) {
	        TransacaoErroPerifericos transacaoErro = (TransacaoErroPerifericos) TransacaoErroPerifericos.getTransacao(
	            "Erro ocorrido em algum periferico",
	            e, 
	            componente.getEstadoMacroOperacao(), 
	            new String[] {getClass().getName()}, 
	            getNumeroTransacao(componente), 
	            componente.getConfiguracao().getNumeroComponente(), 
	            componente.getConfiguracao().getCodigoLoja());
	        componente.trataExcecaoMic(transacaoErro, "ERRO10"); 
	        return 2;
	      }
	    }
	    // fim do for
	    
	    // mantem no cmos soh os titulos que ainda precisam ser impressos
	    cmos.setInformacoesPagamento(infoTitulosPagos);
      }

	  return 0;		
    } catch (ExcecaoNaoLocal e) {
      TransacaoErroPerifericos transacaoErro = (TransacaoErroPerifericos) TransacaoErroPerifericos.getTransacao(
          "Erro ocorrido em algum periferico",
          e, componente.getEstadoMacroOperacao(), 
          new String[] {getClass().getName()}, 
          getNumeroTransacao(componente), 
          componente.getConfiguracao().getNumeroComponente(), 
          componente.getConfiguracao().getCodigoLoja());
      componente.trataExcecaoMic(transacaoErro, "ERRO10");
      return 2;
    }
  }
  /**
   * Classe auxiliar utilizada para ORDENAR a lista de titulos a serem descontados.
   */
  protected class Comparador implements Comparator
  {
	/**
	 * Sorts descending by due date, ignoring the time of day, then ascending by payment value.
	 * Equal date and value compare as 0.
	 */
	public int compare(Object t1, Object t2)
	{
		Data d1 = ((InformacoesPagamento)t1).getDataVencimento();
		Data d2 = ((InformacoesPagamento)t2).getDataVencimento();
		if (d2.antesSemHora(d1))
		  return -1;
		if (d2.depoisSemHora(d1))
		  return +1;
		  
		CSIBigDecimal v1 = ((InformacoesPagamento)t1).getValorPagamento();
		CSIBigDecimal v2 = ((InformacoesPagamento)t2).getValorPagamento();
		if (v2.greater(v1))
		  return -1;
		if (v2.lesser(v1))
		  return +1;
		return 0;
	}
	public boolean equals(InformacoesPagamento t2)
	{
		return equals(t2);
	}
  }

  /**
   * Envia a transacao de pagamento para a CTF, fazendo antes o inicio do dia TEF se necessario.
   * Lanca ExcecaoLocal com o codigo "13" quando a CTF recusa a transacao.
   *
   * @return RetornoCTF, ou null se a transacao nao foi concluida
   */
  protected final RetornoCTF enviaTransacao(ParamsTransPagamento params, String tipoOperacao) throws ExcecaoLocal, ExcecaoNaoLocal {
  	RetornoCTF retorno = null;
  	try {
  		// The TEF day is opened at most once while the cmos flag is false. The flag is set only
  		// after inicioDia returns without an exception.
  		if (!cmos.getInicioDiaTEF()) {
			// soh podemos enviar uma transacao depois do inicioDia.
			pdv.getCxTef().inicioDia(pdv.getConfiguracao().getCodigoLoja(), 
					pdv.getConfiguracao().getNumeroComponente(), 
					pdv.getDataMovimento());
			
			cmos.setInicioDiaTEF(true);
		}

  		retorno = pdv.getCxTef().inicioTransPagamento(params);
    	control.limpaDisplay("Operador");

    } catch (ExcecaoOperacaoNaoAutorizada e) {
      String mensagem = e.getMensagemCTF();
      // When the CTF sends an empty message, a message built from the exception is shown instead.
      if (mensagem.equals("")) {
        mensagem = getMensagemExcecao(e);
      }
      processaErro(mensagem, true, e);
	  // Any refusal other than code "13" is not rethrown, and the method returns null.
	  String codigoResposta = e.getCodigoResposta(); 
	  System.out.println("codigoResposta = " + codigoResposta);
	  if (codigoResposta != null
			  && codigoResposta.equals("13"))
		  throw new ExcecaoLocal("13");
    } catch (ExcecaoTEF e) {
      processaErro(getMensagemExcecao(e), false, e);
      String codigoResposta = e.getCodigoResposta(); 
      System.out.println("codigoResposta = " + codigoResposta);
      if (codigoResposta != null
		      && codigoResposta.equals("13"))
    	  throw new ExcecaoLocal("13");
    }

    return retorno;
  }

  /**
   * Holds one customer receipt: form, value still available and date. The value is reduced as
   * titles consume it.
   */
  protected class CamposRecebimento
  {
    private String forma;
    private CSIBigDecimal valor;
    private Data data;
    
    public CamposRecebimento(String forma, CSIBigDecimal valor, Data data)
    { 
      this.setForma(forma);
      this.setValor(valor);
      this.setData(data);
    }
    
    //Getters
    public String getForma() { return forma; }
    public CSIBigDecimal getValor() { return valor; }
    public Data getData() { return data; }

    //Setters
    public void setForma(String nforma) { forma = nforma; }
    public void setValor(CSIBigDecimal nvalor) { valor = nvalor; }
    public void setData(Data ndata) { data = ndata; }
  }
  
  private ParamsTransPagamento criaParametroPagamentoCTF(
      Componente componente, 
      InformacoesPagamento titulo, 
      boolean ultimo)
    throws ExcecaoNaoLocal, ExcecaoLocal 
  {
    // Cria os parametros da transacao
    CSIDebug.println("************************************************************");
    CSIDebug.println("************************************************************");
    CSIDebug.println(">> ultimo "+ultimo + " titulo "+titulo.getNumeroDoc());
    // Every title uses a new TEF transaction number. A refused send gives it back in
    // trataErroEnvioTransacao.
    int numTrans = cmos.incrementaContadorTransTEF();
    String tipoOperacao = "F3";
    int nCupom = componente.getPerifericos().
      getGerenciadorImpressora().getLeituraNumeroCupom();
    // The transaction is tied to the next coupon, so it uses the last coupon read plus one.
    String numCupom = Integer.toString(nCupom + 1);
    int codMoeda = 0; // refere-se aa efetivacao em moeda oficial ainda nao implementado   
    String numTitulo = titulo.getNumeroDoc();
    CSIBigDecimal encargos = titulo.getValorTarifa();
    String matriculaFiscal = "";
    String baixaForcada = ConstantesParamsCTF.BAIXA_NAO_FORCADA;
    CSIBigDecimal valor = CSIBigDecimal.getZero();
    CSIBigDecimal descEncargos = CSIBigDecimal.getZero();
    
    String cpfCgc = titulo.getNumeroCliente();
    byte tipoCpfCgc;
    
    // valida o CPF/CGC do cliente
    try {
      // A number longer than 11 characters cannot be a CPF, so it falls straight to the CGC check.
      // In both cases the last two characters are passed as the check digits.
      if (cpfCgc.length() > 11)
      {
        throw new ExcecaoLocal("");
      }
      new CPF(cpfCgc.substring(0, cpfCgc.length() - 2), 
          cpfCgc.substring(cpfCgc.length() - 2));
      tipoCpfCgc = ConstantesParamsCTF.TIPO_CPF;
    } catch (Exception e) {
      try {
        new CGC(cpfCgc.substring(0, cpfCgc.length() - 2), 
            cpfCgc.substring(cpfCgc.length() - 2));
        tipoCpfCgc = ConstantesParamsCTF.TIPO_CGC;
      } catch (Exception e2) {
        // If the number is neither a valid CPF nor a valid CGC, an ExcecaoDadoInvalido is raised.
        // processa catches it as an ExcecaoLocal and reports "Dado invalido".
        throw new ExcecaoDadoInvalido();
      } 
    }

    // The negotiated interest discount is spent title by title in send order, up to each title's
    // charges. For example, a discount of 30 over two titles with charges of 20 each gives 20 and
    // then 10.
    if(diferencaJurosNegociados.greater(CSIBigDecimal.getZero()))
    {
      if(diferencaJurosNegociados.greaterOrEquals(encargos))
      {
        descEncargos = encargos;
      } else {
        descEncargos = diferencaJurosNegociados;
      }
      diferencaJurosNegociados = diferencaJurosNegociados.subtract(descEncargos);
    }

    // Cria as parametrizacoes da transacao.  
    ParamsTransPagamentoDetalhes paramsTransacao = new ParamsTransPagamentoDetalhes(
      numTrans, 
      tipoOperacao, 
      numCupom, 
      codMoeda,
      valor, 
      null, 
      tipoCpfCgc, 
      cpfCgc, 
      encargos,
      descEncargos, 
      numTitulo, 
      baixaForcada, 
      matriculaFiscal, 
      ConstantesParamsCTF.TIPO_ORIGEM_PDV
    );
    
    // The receipt forms and the weighted difference are filled in only after the charge discount
    // is known, because abateCreditos subtracts that discount first.
    paramsTransacao = defineRecebimentosTitulos(paramsTransacao, titulo, ultimo);
    
    CSIDebug.println("************************************************************");
    CSIDebug.println("************************************************************");

    return paramsTransacao;
  }

  /** 
  * define os valores nas respectivas formas para uma fatia de um titulo descontado
  * CASO tenha juros misturados, eh utilizado um esquema de ponderacao inversa
  */
 private ParamsTransPagamentoDetalhes defineRecebimentosPonderados(
       ParamsTransPagamentoDetalhes paramsTransacao,
       InformacoesPagamento titulo,
       boolean ultimo) throws ExcecaoLocal
  {
       CSIHashMap pagamentos = paramsTransacao.getPagamentos();
    
       Hashtable pagamentosDetalhados = recebimentosDetalhados;

       Data dataVenciamento = titulo.getDataVencimento();

       CSIBigDecimal valorAcumuladoPonderado = CSIBigDecimal.getZero();
       CSIBigDecimal valorAcumulado = CSIBigDecimal.getZero();
     
       CSIDebug.println("------------------------------------------------------");
       Enumeration formas = pagamentos.keys();
       while (formas.hasMoreElements()) 
       {
   	     // captura forma e valor do pagamento do titulo
         String forma = (String) formas.nextElement();
         CSIBigDecimal valorForma = (CSIBigDecimal) pagamentos.get(forma);
         
         // procura quais foram os pagamentos do cliente para este titulo
         // os pagamentos estao armazenados de forma sequencial na hashtable recebimentosDetalhados
         for (int quantRecebimentos = pagamentosDetalhados.size(), codigo = 0; 
        	  (codigo < quantRecebimentos)&&valorForma.greater(CSIBigDecimal.getZero()); 
        	  codigo++) 
         {
           CamposRecebimento dadosRec = (CamposRecebimento)pagamentosDetalhados.get("" + (codigo + 1)); 
           String formaRec = dadosRec.getForma();
           CSIBigDecimal valorRec = dadosRec.getValor();
           Data dataRec = dadosRec.getData();           
        	  

           // Only receipts of the same form that still have a balance are used. Consumed balances
           // are written back so later titles see less.
           if ((formaRec.equals(forma))&&(valorRec.greater(CSIBigDecimal.getZero())))
           {
        	 CSIDebug.println("---> tenho "+valorRec +" em "+(codigo+1));
        	 CSIBigDecimal valorPago = CSIBigDecimal.getZero(); 
   	  		 // encontrou a forma - pagou com todo o valor disponivel do recebimento do cliente
        	 if(valorForma.greaterOrEquals(valorRec)) valorPago = valorRec; else valorPago = valorForma;
             valorForma = valorForma.subtract(valorPago);  
             valorRec = valorRec.subtract(valorPago);
             
             CSIDebug.println("---> usei("+valorPago +") sobrou no recebimento("+valorRec+") e na forma("+valorForma+")");
             
             CSIBigDecimal diferencaPonderada = CSIBigDecimal.getZero();
             // A receipt dated after the due date counts its day difference, weighted by the
             // amount taken from it. A receipt on or before the due date counts as zero.
             if(dataVenciamento.antesSemHora(dataRec))
            	 diferencaPonderada = CSIBigDecimal.getInstance(dataVenciamento.subtraiDatas(dataRec)+"");
        	 
             valorAcumulado = valorAcumulado.add(valorPago);
        	 valorAcumuladoPonderado = valorAcumuladoPonderado.add(valorPago.multiply(diferencaPonderada));

             CSIDebug.println("---> diferenca "+diferencaPonderada+" acumulado "+valorAcumuladoPonderado);
             
             dadosRec.setValor(valorRec);
             pagamentos.put(forma, valorForma);
             pagamentosDetalhados.put(""+(codigo+1), dadosRec);
           }
         }
       }

       // This is the average day difference weighted by value. For example, 100 paid 10 days after
       // and 50 paid 0 days after gives (1000 + 0) / 150 = 6.6667. It is rounded to 4 decimal
       // places, and the average is 0 when nothing was paid.
       CSIBigDecimal diferencaPonderada = CSIBigDecimal.getZero();
       if(valorAcumulado.greater(CSIBigDecimal.getZero())) 
    	   diferencaPonderada = valorAcumuladoPonderado.divide(valorAcumulado, 4, 4);       
       CSIDebug.println(">> valor pago do titulo "+valorAcumulado);
       CSIDebug.println(">> diferencaPonderada "+diferencaPonderada);
       
       paramsTransacao.setDiferenca(diferencaPonderada);
       recebimentosDetalhados = pagamentosDetalhados;
       return paramsTransacao;
  }

 /**
 * Essa funcao utilizara a variavel recebimentosBrutos como fonte dos recebimentos possiveis para uso.
 * 
 * Nao eh possivel descontar parcelas separadamente do que foi cobrado. So eh possivel dividir o valor total
 * do recebimento. O valor detalhado soh eh necessario para calcular a diferenca de ponderacao.
 * 
 * Pega o titulo a ser pago, faz o abatimento dos creditos e captura as formas de pagamento. 
 * Para cada forma de pagamento retira do total do pagamento da parcela uma fatia referente a efetivo pagamento 
 * 
 */
 private ParamsTransPagamentoDetalhes defineRecebimentosTitulos(
      ParamsTransPagamentoDetalhes paramsTransacao,
      InformacoesPagamento titulo,
      boolean ultimo) throws ExcecaoLocal {
     
    // Gross totals by form are split among titles. A form can be split across titles, but an
    // individual receipt is not separated here.
    CSIBigDecimal valorAcumulado = CSIBigDecimal.getZero();
    Hashtable pagamentosBrutos = recebimentosBrutos;

    CSIDebug.println("\n\n============================================================");
    CSIDebug.println(">> titulo("+titulo.getValorPagamento()+") - descontos("+paramsTransacao.getDescontoEncargos()+")");
    CSIBigDecimal valorPagamento = abateCreditos(titulo, paramsTransacao.getDescontoEncargos());
    CSIDebug.println(">> valor do titulo "+valorPagamento);
    try {
       CSIBigDecimal valorPago = CSIBigDecimal.getZero();
       // The loop stops once the title's net value is reached. For the last title it runs through
       // every form.
       for (Enumeration formas = pagamentosBrutos.keys(); 
            formas.hasMoreElements() && (valorAcumulado.lesser(valorPagamento) || ultimo);) {

         String forma = (String)formas.nextElement();
         CSIBigDecimal valor = (CSIBigDecimal)pagamentosBrutos.get(forma);
        	  
         if (valor.greater(CSIBigDecimal.getZero()))
         {
           if(ultimo)
           {
             // o ultimo pega tudo o que ainda esta sobrando!
             valorPago = valor;
           } else {
             // This is the amount still owed on the title. For example, with 100 owed and forms of
             // 60 and 70, it takes 60 and then 40, leaving 30 in the second form.
             CSIBigDecimal diferenca = valorPagamento.subtract(valorAcumulado);
           
    		 if(diferenca.greaterOrEquals(valor) || ultimo)
    		 {
    	                // pega tudo o que tem no recebimento nesta forma
  	            valorPago = valor;
    		 } else {
    		     // pega pela diferenca
    			 valorPago = diferenca;
    		  }  
           }
           
           valorAcumulado = valorAcumulado.add(valorPago);

           valor = valor.subtract(valorPago);
           CSIDebug.println("----->> inclui "+valorPago+" da forma "+forma);
           CSIDebug.println("----->> sobrou "+valor+" em "+forma);
           pagamentosBrutos.put(forma, valor);
           
           paramsTransacao.incluiFormaPagamento(forma, valorPago);
         }
       }
       
       CSIDebug.println(">> valor pago do titulo "+valorAcumulado);
       
       // atualizando o total disponivel de recebimentos.
       totalRecebimentos = totalRecebimentos.subtract(valorAcumulado);
       
       paramsTransacao.setValor(valorAcumulado);
       recebimentosBrutos = pagamentosBrutos;
       // The weighted difference needs the forms and values just set on paramsTransacao, so it
       // must run after they are included.
       paramsTransacao = defineRecebimentosPonderados(paramsTransacao, titulo, ultimo);
       
     } catch(ExcecaoLocal e)
     {
          e.printStackTrace();
          throw e;
     }
     
     CSIDebug.println("============================================================");
     
    return paramsTransacao;
  }

 /**
 * Eh possivel descontar os juros negociados. Ou seja, nao considerar total dos encargos.
 * Eh encontrado esta diferenca e usado para descontar de cada parcela em ordem.
 * 
 * @param conjunto
 */
 private void recuperaJurosNegociados(ConjuntoInformacoesPagamento conjunto)
  {
   // This is the sum of all titles' charges minus the total charges in the cmos. A positive result
   // is the negotiated discount spread over the titles.
   CSIBigDecimal valorEncargos = CSIBigDecimal.getZero();
 		
   for(Enumeration titulos=conjunto.elementos(); titulos.hasMoreElements(); )
   {
     InformacoesPagamento info = (InformacoesPagamento) titulos.nextElement();
     valorEncargos = valorEncargos.add(info.getValorTarifa());
   }

   CSIDebug.println("MicEnviaTransPagamentoTitulos :: encargos "+valorEncargos);

   diferencaJurosNegociados = valorEncargos.subtract(cmos.getTotalEncargos());
   CSIDebug.println("MicEnviaTransPagamentoTitulos :: desconto nos encargos "+diferencaJurosNegociados);
  }

 private void recuperaRecebimentos()
  {

    // Change is taken off cash receipts (form "1") in order until it is used up. A cash receipt
    // fully covered by change is not recorded as a detailed receipt.
    CSIBigDecimal troco = cmos.getTrocoRecebimento();
    if (troco == null)
      troco = CSIBigDecimal.getZero();

    int numRecebimento = 0;
    for(int i = 1; i <= cmos.getNumRecebimento(); i++)
    {
    
      // Receipts in the cmos are numbered from 1 to getNumRecebimento.
      Recebimento rec = (Recebimento)cmos.getRecebimento(i);

      String forma = rec.getFormaRecebimentoAssociada().toString();
      CSIBigDecimal valor = rec.getValorBruto();
      
      // Gross totals are stored per form using the receipt's full gross value. Change is taken off
      // separately after the loop.
      if(recebimentosBrutos.containsKey(forma))
      {
        CSIBigDecimal antigoTotal = (CSIBigDecimal)recebimentosBrutos.get(forma);
        CSIBigDecimal novoTotal = antigoTotal.add(valor);
        recebimentosBrutos.put(forma, novoTotal);
      } else
        recebimentosBrutos.put(forma, valor);
    			  
      if (rec instanceof RecebimentoAVista)
      {
        // Aqui verificar o dinheiro e ir tirando o troco toda hora.
        Data data = ((RecebimentoAVista)rec).getRecebimento().getData();
        
        if(forma.equals("1"))
        {
           if(troco.greater(valor))
           {
              troco = troco.subtract(valor);
              valor = CSIBigDecimal.getZero();
           } else {
              // pega o valor que eh tudo ou o que sobrou
              valor = valor.subtract(troco);
   	      troco = CSIBigDecimal.getZero();
           }
        }
        
        // so registra o recebimento se ainda sobrou valor depois do troco
        if(valor.greater(CSIBigDecimal.getZero()))
        {
           numRecebimento++;
           CSIDebug.println(
            "MicEnviaTransPagamentoTitulos :: receb="+numRecebimento+" valor="+valor+" data="+data);

           CamposRecebimento camposRec = new CamposRecebimento(forma, valor, data);
           recebimentosDetalhados.put(""+numRecebimento, camposRec);
        }
        
        
      } else {
        // Every receipt that is not at sight is treated as a term receipt, and each of its
        // installments becomes its own detailed entry.
        Enumeration e = ((RecebimentoAPrazo)rec).getRecebimentos().elementos();
        while(e.hasMoreElements()) {
          numRecebimento++;
          
          DadosRecebimento dado = (DadosRecebimento)e.nextElement();
          
          CSIBigDecimal valorRec;
          if(dado instanceof RecebimentoCheque)
          {

			String[] dados = ((RecebimentoCheque) dado).getDadosTitulo();

			try {
				// For a cheque, the first item of the title data is used as its present value. If
				// it cannot be parsed, the cheque's face value is used.
				valorRec = new CSIBigDecimal(dados[0]);
				CSIDebug.println("                              :: valor presente "+ valorRec);
			} catch (Exception erro) {
				 valorRec = dado.getValor();
			}
        			  
          } else valorRec = dado.getValor();
          
          Data data = dado.getData();
          
          CSIDebug.println(
           "MicEnviaTransPagamentoTitulos :: receb="+numRecebimento+" valor="+valorRec+" data="+data);
           
          CamposRecebimento camposRec = new CamposRecebimento(forma, valorRec, data);
          recebimentosDetalhados.put(""+numRecebimento, camposRec);
          
        }
      }
        			  
      // For at-sight receipts this adds the value after change. For term receipts it adds the
      // gross value.
      totalRecebimentos = totalRecebimentos.add(valor);
    
    }
    
    CSIDebug.println(
        "MicEnviaTransPagamentoTitulos :: totalRecebimentos="+totalRecebimentos);
    
    // retira o troco das formas de recebimento
    CSIBigDecimal valorTroco = cmos.getTrocoRecebimento();
    String formaTroco = "1";
    // Change is taken off the gross cash total only when there is positive change and a cash
    // receipt exists.
    if (valorTroco != null && valorTroco.greater(CSIBigDecimal.getZero()) && 
        recebimentosBrutos.containsKey(formaTroco)) 
    {
        CSIBigDecimal antigoTotal = (CSIBigDecimal)recebimentosBrutos.get(formaTroco);
        CSIBigDecimal novoTotal = antigoTotal.subtract(valorTroco);
        CSIDebug.println("MicEnviaTransPagamentoTitulos :: "+
      	                 "recuperaPagamentos - > retirando troco da forma "+formaTroco);
        recebimentosBrutos.put(formaTroco, novoTotal);
    }
 }

  /**
   * Calcula o valor a ser usado no recebimento subtraindo os creditos disponiveis, se possivel.
   */
  protected CSIBigDecimal abateCreditos(InformacoesPagamento pagto, CSIBigDecimal descontoEncargos)
  {
	  // inicialmente as parcelas estao com total e juros ja adicionados.
	  CSIBigDecimal total = pagto.getValorPagamento().subtract(descontoEncargos);
	  // The negotiated discount comes out of both the total and the interest, because the title
	  // values already include the full charges.
	  CSIBigDecimal totalJuros = pagto.getValorTarifa().subtract(descontoEncargos);
	  
	  CSIDebug.println("MicExibeTitulos :: abateCreditos -> total: "+total);
	  CSIDebug.println("MicExibeTitulos :: abateCreditos -> juros:+"+totalJuros);
	  
	  // primeiro os creditos de juros
	  // caso tenha algum juros ja com desconto, eh necessario aproveitar o credito de juros.
	  CSIBigDecimal credJ = creditoJuros;
	  // The interest credit used is capped at this title's interest.
	  if(credJ.greater(CSIBigDecimal.getZero()) && credJ.greater(totalJuros))
	   credJ = totalJuros;
	  
	  // Haver credit is used only when the interest credit leaves something owed, and it is capped
	  // at what remains. For example, total 100, interest 20, interest credit 30 and haver 50
	  // gives 100 - 20 - 50 = 30.
	  if(total.greater(credJ))
	  {
		  total = total.subtract(credJ);
		  CSIDebug.println("MicExibeTitulos :: abateCreditos -> cjuros:-"+credJ);
	  
		  // agora os de haver
		  CSIBigDecimal credH = creditoHaver;
		  if(credH.greater(total)) credH = total;
		  
		  total = total.subtract(credH);
		  creditoHaver = creditoHaver.subtract(credH);
		  CSIDebug.println("MicExibeTitulos :: abateCreditos -> chaver:-"+credH);
	  } else {
		// o credito de juros cobre todo o total
		  credJ = total; 
		  total = CSIBigDecimal.getZero();
	  }

	  // Only the interest credit actually used is taken off, so the rest carries over to the next
	  // titles.
	  creditoJuros = creditoJuros.subtract(credJ);
		  
	  CSIDebug.println("MicExibeTitulos :: abateCreditos -> total: "+total);
	  
	  return total;      
  }

  private CSIBigDecimal creditoHaver = CSIBigDecimal.getZero();
  private CSIBigDecimal creditoJuros = CSIBigDecimal.getZero();


  /**
   * Trata a excecao de envio de uma transacao invalida 
   */
  private void trataErroEnvioTransacao(Componente componente, Object[] titulos, int indice) {
  	try {
  		GerenciadorCMOS cmos = 
  			(GerenciadorCMOS) componente.getPerifericos().getCmos();
  		// This gives back the TEF transaction number taken for the refused title.
  		cmos.decrementaContadorTransTEF();
  	} catch (ExcecaoNaoLocal e) {
 		TransacaoErroPerifericos transacaoErro =	(TransacaoErroPerifericos) TransacaoErroPerifericos
			.getTransacao("Erro ocorrido em algum periferico", e,
				componente.getEstadoMacroOperacao(),
				new String[] { getClass().getName()},
				getNumeroTransacao(componente),
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja()); 
  		componente.trataExcecaoMic(transacaoErro, "ERRO10");
  	}
	
	// colocando mensagem
	String mensagem =
		MensagensPDV.getDescricao("PDV396") + " ";
	// The message lists the refused title and every title after it in send order, comma separated,
	// ending with a period.
	for (int i = indice; i < titulos.length - 1; i++)
		mensagem += ((InformacoesPagamentoExtrato) titulos[i]).getNumeroDoc() + ", ";
		
	mensagem += ((InformacoesPagamentoExtrato) titulos[titulos.length - 1]).getNumeroDoc() + ". ";
		  
	mensagem += MensagensPDV.getDescricao("PDV397");
	
	try {
		CSIMessageManager gerMensagens =
		  new CSIMessageManager(
			componente.getGerenciadorFrames().getFrame(),
			ParametrosGeraisPDV.getDescricao("URL_IMAGES"));
		gerMensagens.mostraMensagemAlerta(
		  mensagem,
		  MensagensPDV.getDescricao("PDV396"),
		  MensagensPDV.getDescricao("BT_OK"));
	  } catch (ExcecaoLocal e) {
	  	TransacaoErroDadoInvalido transacaoErro = (TransacaoErroDadoInvalido) 
	    TransacaoErroDadoInvalido.getTransacao(
			"Dado inv\u00e1lido", e, componente.getEstadoMacroOperacao(),
			new String[] { getClass().getName()},
			getNumeroTransacao(componente),
			componente.getConfiguracao().getNumeroComponente(),
			componente.getConfiguracao().getCodigoLoja()); 
		componente.trataExcecaoMic(transacaoErro, "ERRO10");    	
	  }
  }
    
}
