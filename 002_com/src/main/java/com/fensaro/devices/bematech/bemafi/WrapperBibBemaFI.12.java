package com.fensaro.devices.bematech.bemafi;

/*
 * This file is an excerpt of a larger class. It holds the wrapper methods that forward
 * calls to the wrapped library, log each call with its run time and return value, and
 * return 0 when the library is not set. It uses this member, declared elsewhere in the class:
 *   private void log(String linha)
 */
final class WrapperBibBemaFI implements IntBibliotecaBemaFI {

  /**
   * Every log line starts with this class tag followed by "::" and the method name. For example,
   * "WrapperBibBemaFI::Bematech_FI_SubTotalizaCupomMFD() -> ". Changing it changes the prefix of
   * every line this class writes.
   */
  private static String logSrc = "WrapperBibBemaFI";
  /**
   * This is the wrapped library that every method forwards to. It starts as null. While it stays
   * null, each method only logs an error and returns 0 without touching the printer.
   */
  private IntBibliotecaBemaFI bibBemaFI = null;

  /**
   * Inicia o fechamento do cupom. 
   * Deve ser utilizada em conjunto com as funções (ou subrotina) 
   * Bematech_FI_SubTotalizaCupomMFD(), Bematech_FI_TotalizaRecebimentoMFD() 
   * e Bematech_FI_TerminaFechamentoCupomMFD 
   * @param cTextoPromocional
   * @param cFormaPagamento1
   * @param cFormaPagamento2
   * @param cFormaPagamento3
   * @return 
   */
  public int Bematech_FI_IniciaFechamentoCupomMFD(String cTextoPromocional, String cFormaPagamento1, 
                                                  String cFormaPagamento2, String cFormaPagamento3) {
    // The prefix is built once and reused for all three possible log lines of the call: entry,
    // error and result. All lines of one call then share the same method tag. Arguments are not
    // written to the log, only the method name, time and return value.
    String logMsg = new StringBuffer().append(logSrc).append("::Bematech_FI_IniciaFechamentoCupomMFD() -> ").toString();
    // The entry line is logged before the null check. Every call therefore leaves at least one log
    // line, even when nothing is forwarded. A call that never produces the "tempo de execucao"
    // line either hit the null branch or failed inside the library.
    log(logMsg);
    if (bibBemaFI == null) {
      log(new StringBuffer().append(logMsg).append("Erro! bibBemaFI == null").toString());
      // The return value 0 for "library not set" is the same int the library itself may return, so
      // a caller cannot tell the two apart from the result alone. Only the "Erro! bibBemaFI ==
      // null" log line shows which case happened. Every wrapper in this class uses the same 0.
      return 0;
    }
    long marcador = System.currentTimeMillis();
    // The time covers only the library call: the clock is read right before and right after it, so
    // logging and string building are not counted. Exceptions thrown by the library pass straight
    // to the caller, and then no timing line is written for this call.
    int retorno = bibBemaFI.Bematech_FI_IniciaFechamentoCupomMFD(cTextoPromocional, cFormaPagamento1, cFormaPagamento2, cFormaPagamento3);
    // This is wall-clock milliseconds from System.currentTimeMillis, not a monotonic timer. If the
    // system clock is adjusted during the call, the logged time can be off and can even be
    // negative. For example, a marker of 1000 and an end reading of 1250 log "tempo de execucao =
    // 250ms".
    long tempo = System.currentTimeMillis() - marcador;
    // The result line has the form "<prefix>tempo de execucao = 250ms  /  retorno = 1". The value
    // logged is the same one returned, unchanged.
    log(new StringBuffer().append(logMsg).append("tempo de execucao = ").append(tempo).append("ms").append("  /  retorno = ").append(retorno).toString());
    return retorno;
  }

  public int Bematech_FI_InterrompeLeiturasCV0909() {
    String logMsg = new StringBuffer().append(logSrc).append("::Bematech_FI_InterrompeLeiturasCV0909() -> ").toString();
    log(logMsg);
    if (bibBemaFI == null) {
      log(new StringBuffer().append(logMsg).append("Erro! bibBemaFI == null").toString());
      return 0;
    }
    long marcador = System.currentTimeMillis();
    // There are no arguments. The result is only logged and returned.
    int retorno = bibBemaFI.Bematech_FI_InterrompeLeiturasCV0909();
    long tempo = System.currentTimeMillis() - marcador;
    log(new StringBuffer().append(logMsg).append("tempo de execucao = ").append(tempo).append("ms").append("  /  retorno = ").append(retorno).toString());
    return retorno;
  }

  /**
   * Esta funcao imprime, na impressora fiscal, um relatório 
   * por intervalo de datas.
   * @param cDataInicial
   * @param cDataFinal
   * @return 
   */
  public int Bematech_FI_LeituraMemoriaFiscalData(String cDataInicial, String cDataFinal) {
    String logMsg = new StringBuffer().append(logSrc).append("::Bematech_FI_LeituraMemoriaFiscalData() -> ").toString();
    log(logMsg);
    if (bibBemaFI == null) {
      log(new StringBuffer().append(logMsg).append("Erro! bibBemaFI == null").toString());
      return 0;
    }
    long marcador = System.currentTimeMillis();
    // The dates are forwarded as given, with no format check here. Their format is whatever the
    // library expects.
    int retorno = bibBemaFI.Bematech_FI_LeituraMemoriaFiscalData(cDataInicial, cDataFinal);
    long tempo = System.currentTimeMillis() - marcador;
    log(new StringBuffer().append(logMsg).append("tempo de execucao = ").append(tempo).append("ms").append("  /  retorno = ").append(retorno).toString());
    return retorno;
  }

  public int Bematech_FI_RecebimentoNaoFiscal(String NomeRecNaoFiscal, String Indice, String Valor) {
    String logMsg = new StringBuffer().append(logSrc).append("::Bematech_FI_RecebimentoNaoFiscal() -> ").toString();
    log(logMsg);
    if (bibBemaFI == null) {
      log(new StringBuffer().append(logMsg).append("Erro! bibBemaFI == null").toString());
      return 0;
    }
    long marcador = System.currentTimeMillis();
    // Indice and Valor are strings, so no numeric parsing or range check happens in this wrapper.
    int retorno = bibBemaFI.Bematech_FI_RecebimentoNaoFiscal(NomeRecNaoFiscal, Indice, Valor);
    long tempo = System.currentTimeMillis() - marcador;
    log(new StringBuffer().append(logMsg).append("tempo de execucao = ").append(tempo).append("ms").append("  /  retorno = ").append(retorno).toString());
    return retorno;
  }

  /**
   * Esta funcao imprime uma linha de texto em modo fiscal (nao ha limite de 
   * caracteres). Para expandir o tamanho dos caracteres, deve-se imprimir um 
   * caractere ESC seguido pelo numero de vezes que o texto deve ser expandido
   * @param cTexto
   * @return 
   */
  public int Bematech_FI_RelatorioGerencial(String cTexto) {
    String logMsg = new StringBuffer().append(logSrc).append("::Bematech_FI_RelatorioGerencial() -> ").toString();
    log(logMsg);
    if (bibBemaFI == null) {
      log(new StringBuffer().append(logMsg).append("Erro! bibBemaFI == null").toString());
      return 0;
    }
    long marcador = System.currentTimeMillis();
    // cTexto is forwarded unchanged, including any ESC control characters used for expansion as
    // described above.
    int retorno = bibBemaFI.Bematech_FI_RelatorioGerencial(cTexto);
    long tempo = System.currentTimeMillis() - marcador;
    log(new StringBuffer().append(logMsg).append("tempo de execucao = ").append(tempo).append("ms").append("  /  retorno = ").append(retorno).toString());
    return retorno;
  }

  public int Bematech_FI_BufferRespostaCV0909(String saida) {
    String logMsg = new StringBuffer().append(logSrc).append("::Bematech_FI_BufferRespostaCV0909() -> ").toString();
    log(logMsg);
    if (bibBemaFI == null) {
      log(new StringBuffer().append(logMsg).append("Erro! bibBemaFI == null").toString());
      return 0;
    }
    long marcador = System.currentTimeMillis();
    // saida is a Java String, which is immutable. Anything the library writes as a reply cannot
    // reach the caller through this argument, and only the int result comes back.
    int retorno = bibBemaFI.Bematech_FI_BufferRespostaCV0909(saida);
    long tempo = System.currentTimeMillis() - marcador;
    log(new StringBuffer().append(logMsg).append("tempo de execucao = ").append(tempo).append("ms").append("  /  retorno = ").append(retorno).toString());
    return retorno;
  }

  /**
   * Subtotaliza o cupom fiscal em exibe na impressora o subtotal e o subtotal + 
   * acrescimo + desconto. (Obs: Deve ser utilizada em conjunto com as funcoes 
   * {@link #Bematech_FI_TotalizaRecebimentoMFD} e 
   * {@link #Bematech_FI_TerminaFechamentoCupom})
   * @return 
   */
  public int Bematech_FI_SubTotalizaCupomMFD() {
    String logMsg = new StringBuffer().append(logSrc).append("::Bematech_FI_SubTotalizaCupomMFD() -> ").toString();
    log(logMsg);
    if (bibBemaFI == null) {
      log(new StringBuffer().append(logMsg).append("Erro! bibBemaFI == null").toString());
      return 0;
    }
    long marcador = System.currentTimeMillis();
    // This is one step of the closing sequence named above. The wrapper does not track or enforce
    // the order of those steps, so calling out of order is left to the library to reject.
    int retorno = bibBemaFI.Bematech_FI_SubTotalizaCupomMFD();
    long tempo = System.currentTimeMillis() - marcador;
    log(new StringBuffer().append(logMsg).append("tempo de execucao = ").append(tempo).append("ms").append("  /  retorno = ").append(retorno).toString());
    return retorno;
  }

  /**
   * Termina o fechamento do cupom fiscal.
   * @param cTextoPromocional
   * @return 
   */
  public int Bematech_FI_TerminaFechamentoCupom(String cTextoPromocional) {
    String logMsg = new StringBuffer().append(logSrc).append("::Bematech_FI_TerminaFechamentoCupom() -> ").toString();
    log(logMsg);
    if (bibBemaFI == null) {
      log(new StringBuffer().append(logMsg).append("Erro! bibBemaFI == null").toString());
      return 0;
    }
    long marcador = System.currentTimeMillis();
    // This closes the sequence. If an earlier step returned 0 because the library was not set,
    // this one will too, and it logs its own error line.
    int retorno = bibBemaFI.Bematech_FI_TerminaFechamentoCupom(cTextoPromocional);
    long tempo = System.currentTimeMillis() - marcador;
    log(new StringBuffer().append(logMsg).append("tempo de execucao = ").append(tempo).append("ms").append("  /  retorno = ").append(retorno).toString());
    return retorno;
  }

  /**
   * Totaliza o cupom fiscal. Deve ser utilizada em conjunto com as funcoes ou 
   * subrotinas {@link #Bematech_FI_IniciaFechamentoCupomMFD}, 
   * {@link #Bematech_FI_SubTotalizaCupomMFD}, e 
   * {@link #Bematech_FI_TerminaFechamentoCupom}.
   * @return 
   */
  public int Bematech_FI_TotalizaRecebimentoMFD() {
    String logMsg = new StringBuffer().append(logSrc).append("::Bematech_FI_TotalizaRecebimentoMFD() -> ").toString();
    log(logMsg);
    if (bibBemaFI == null) {
      log(new StringBuffer().append(logMsg).append("Erro! bibBemaFI == null").toString());
      return 0;
    }
    long marcador = System.currentTimeMillis();
    // This step is also not order-checked here. The sequence of Inicia, SubTotaliza, Totaliza and
    // Termina is the caller's responsibility.
    int retorno = bibBemaFI.Bematech_FI_TotalizaRecebimentoMFD();
    long tempo = System.currentTimeMillis() - marcador;
    log(new StringBuffer().append(logMsg).append("tempo de execucao = ").append(tempo).append("ms").append("  /  retorno = ").append(retorno).toString());
    return retorno;
  }

  public int Bematech_FI_UsaRelatorioGerencialMFD(String cTextoPromocional) {
    String logMsg = new StringBuffer().append(logSrc).append("::Bematech_FI_UsaRelatorioGerencialMFD() -> ").toString();
    log(logMsg);
    if (bibBemaFI == null) {
      log(new StringBuffer().append(logMsg).append("Erro! bibBemaFI == null").toString());
      return 0;
    }
    long marcador = System.currentTimeMillis();
    // cTextoPromocional is forwarded unchanged.
    int retorno = bibBemaFI.Bematech_FI_UsaRelatorioGerencialMFD(cTextoPromocional);
    long tempo = System.currentTimeMillis() - marcador;
    log(new StringBuffer().append(logMsg).append("tempo de execucao = ").append(tempo).append("ms").append("  /  retorno = ").append(retorno).toString());
    return retorno;
  }

  /**
   * Esta função está preparada para que o PAF-ECF faça venda de itens simples ou
   * com detalhes de descrição, porém este detalhe será visto apenas pelo cliente 
   * na tela da ECF e/ou no monitor do computador, portanto IRÁ PERMITIR OU NÃO 
   * o detalhamento da descrição do item não só para o item total do cupom,
   * como já acontece no ECF, mas também para as vendas cupom/extrato/recebimento
   * @return 
   */
  public int Bematech_FI_VendeItemDetalhadoCV0909(String Aliquota,String CodigoNCM,String CodigoProduto,String CodigoBarras,String SessaoFiscal,String Descricao,String Quantidade,String Desconto,String Acrescimo,String ValorUnitario,String Barramento,String NomeUnidadeMedida,String InformacaoAdicionalDescricao,String informacaoAdicionalValorAliquota,String informacaoAdicionalValorTributo,String descontoDecrescimoQuantidade,String descontoDecrescimoValor,String fatorMultiplicacao,String face,String origem, String saidaVenda) {
    String logMsg = new StringBuffer().append(logSrc).append("::Bematech_FI_VendeItemDetalhadoCV0909() -> ").toString();
    log(logMsg);
    if (bibBemaFI == null) {
      log(new StringBuffer().append(logMsg).append("Erro! bibBemaFI == null").toString());
      return 0;
    }
    long marcador = System.currentTimeMillis();
    // All 21 arguments are forwarded in the same order as the parameter list. Reordering either
    // list silently swaps fields, because every one of them is a String and the compiler cannot
    // catch a mismatch. The last argument, saidaVenda, is passed by reference like the others. Any
    // change the library makes to it cannot show up in an immutable Java String.
    int retorno = bibBemaFI.Bematech_FI_VendeItemDetalhadoCV0909(Aliquota,CodigoNCM,CodigoProduto,CodigoBarras,SessaoFiscal,Descricao,Quantidade,Desconto,Acrescimo,ValorUnitario,Barramento,NomeUnidadeMedida,InformacaoAdicionalDescricao,informacaoAdicionalValorAliquota,informacaoAdicionalValorTributo,descontoDecrescimoQuantidade,descontoDecrescimoValor,fatorMultiplicacao,face,origem, saidaVenda);
    long tempo = System.currentTimeMillis() - marcador;
    log(new StringBuffer().append(logMsg).append("tempo de execucao = ").append(tempo).append("ms").append("  /  retorno = ").append(retorno).toString());
    return retorno;
  }

  /**
   * Vende um item informando o departamento, a quantidade, acrescimos e o 
   * desconto. (Obs.: Nao imprime o subtotal)
   * @param Codigo
   * @param Descricao
   * @param Aliquota
   * @param ValorUnitario
   * @param Quantidade
   * @param Acrescimo
   * @param Desconto
   * @param TipoQuantidade
   * @param Departamento
   * @return 
   */
  public int Bematech_FI_VendeItemDepartamento(String Codigo, String Descricao, String Aliquota, 
                                               String ValorUnitario, String Quantidade, String Acrescimo, 
                                               String Desconto, String TipoQuantidade, String Departamento) {
    String logMsg = new StringBuffer().append(logSrc).append("::Bematech_FI_VendeItemDepartamento() -> ").toString();
    log(logMsg);
    if (bibBemaFI == null) {
      log(new StringBuffer().append(logMsg).append("Erro! bibBemaFI == null").toString());
      return 0;
    }
    long marcador = System.currentTimeMillis();
    // The nine arguments are forwarded in declaration order. Since all are Strings, keeping that
    // order in step with the interface is the only thing that keeps values in the right fields.
    int retorno = bibBemaFI.Bematech_FI_VendeItemDepartamento(Codigo, Descricao, Aliquota, ValorUnitario, Quantidade, Acrescimo, Desconto, TipoQuantidade, Departamento);
    long tempo = System.currentTimeMillis() - marcador;
    log(new StringBuffer().append(logMsg).append("tempo de execucao = ").append(tempo).append("ms").append("  /  retorno = ").append(retorno).toString());
    return retorno;
  }

  /**
   * Determina o espaco de linhas entre as impressoes.
   * <p>aTipo - Tipo de impressao.Os valores possiveis 
   * para o parametro aTipo sao:
   * <br>0 -> Normal.<br>1 -> Expandido.</p>
   * @param aTipo
   * @return 
   */
  public int Bematech_FI_EspacoEntreLinhas(int aTipo) {
    String logMsg = new StringBuffer().append(logSrc).append("::Bematech_FI_EspacoEntreLinhas() -> ").toString();
    log(logMsg);
    if (bibBemaFI == null) {
      log(new StringBuffer().append(logMsg).append("Erro! bibBemaFI == null").toString());
      return 0;
    }
    long marcador = System.currentTimeMillis();
    // aTipo is forwarded unchecked. Values other than the 0 and 1 listed above reach the library
    // as they are.
    int retorno = bibBemaFI.Bematech_FI_EspacoEntreLinhas(aTipo);
    long tempo = System.currentTimeMillis() - marcador;
    log(new StringBuffer().append(logMsg).append("tempo de execucao = ").append(tempo).append("ms").append("  /  retorno = ").append(retorno).toString());
    return retorno;
  }

  /**
   * Controla a força de impacto das agulhas da impressora.
   * @param aTipo
   * @return 
   */
  public int Bematech_FI_ForcaImpactoAgulhas(short aTipo) {
    String logMsg = new StringBuffer().append(logSrc).append("::Bematech_FI_ForcaImpactoAgulhas() -> ").toString();
    log(logMsg);
    if (bibBemaFI == null) {
      log(new StringBuffer().append(logMsg).append("Erro! bibBemaFI == null").toString());
      return 0;
    }
    long marcador = System.currentTimeMillis();
    // The short is passed as is, and no range check is done here.
    int retorno = bibBemaFI.Bematech_FI_ForcaImpactoAgulhas(aTipo);
    long tempo = System.currentTimeMillis() - marcador;
    log(new StringBuffer().append(logMsg).append("tempo de execucao = ").append(tempo).append("ms").append("  /  retorno = ").append(retorno).toString());
    return retorno;
  }

  /**
   * Determina o número de linhas em branco a serem pulado após a impressão do
   * cupom.
   * @param aNumLinhas
   * @return 
   */
  public int Bematech_FI_LinhasEntreCupons(int aNumLinhas) {
    String logMsg = new StringBuffer().append(logSrc).append("::Bematech_FI_LinhasEntreCupons() -> ").toString();
    log(logMsg);
    if (bibBemaFI == null) {
      log(new StringBuffer().append(logMsg).append("Erro! bibBemaFI == null").toString());
      return 0;
    }
    long marcador = System.currentTimeMillis();
    // aNumLinhas is forwarded unchecked, so zero or negative counts go to the library untouched.
    int retorno = bibBemaFI.Bematech_FI_LinhasEntreCupons(aNumLinhas);
    long tempo = System.currentTimeMillis() - marcador;
    log(new StringBuffer().append(logMsg).append("tempo de execucao = ").append(tempo).append("ms").append("  /  retorno = ").append(retorno).toString());
    return retorno;
  }

  /**
   * Associa um departamento cadastrado a um determinado nome.
   * @param aDepartamento
   * @param aNome
   * @return 
   */
  public int Bematech_FI_NomeiaDepartamento(int aDepartamento, String aNome) {
    String logMsg = new StringBuffer().append(logSrc).append("::Bematech_FI_NomeiaDepartamento() -> ").toString();
    log(logMsg);
    if (bibBemaFI == null) {
      log(new StringBuffer().append(logMsg).append("Erro! bibBemaFI == null").toString());
      return 0;
    }
    long marcador = System.currentTimeMillis();
    // aDepartamento and aNome are forwarded without checking whether the department exists or how
    // long the name is.
    int retorno = bibBemaFI.Bematech_FI_NomeiaDepartamento(aDepartamento, aNome);
    long tempo = System.currentTimeMillis() - marcador;
    log(new StringBuffer().append(logMsg).append("tempo de execucao = ").append(tempo).append("ms").append("  /  retorno = ").append(retorno).toString());
    return retorno;
  }

  /**
   * Esta funcao cadastra uma aliquota do ICMS comercial, a aliquota de servicos,
   * ISS entre outros, na impressora fiscal. Antes da aliquota ser realmente 
   * cadastrada na impressora, o usuario deve emitir uma Reducao Z
   * @param aAliquota
   * @param aTipoAliquota
   * @param aParametro
   * @return 
   */
  public int Bematech_FI_ProgramaAliquotaCV0909(String aAliquota, int aTipoAliquota, String aParametro) {
    String logMsg = new StringBuffer().append(logSrc).append("::Bematech_FI_ProgramaAliquotaCV0909() -> ").toString();
    log(logMsg);
    if (bibBemaFI == null) {
      log(new StringBuffer().append(logMsg).append("Erro! bibBemaFI == null").toString());
      return 0;
    }
    long marcador = System.currentTimeMillis();
    // aTipoAliquota is an int and goes through without range checks, as does the text of aAliquota
    // and aParametro.
    int retorno = bibBemaFI.Bematech_FI_ProgramaAliquotaCV0909(aAliquota, aTipoAliquota, aParametro);
    long tempo = System.currentTimeMillis() - marcador;
    log(new StringBuffer().append(logMsg).append("tempo de execucao = ").append(tempo).append("ms").append("  /  retorno = ").append(retorno).toString());
    return retorno;
  }

  /**
   * Esta funcao programa o arredondamento do decimal. Antes da aliquota ser 
   * realmente cadastrada na impressora, o usuario deve emitir uma Reducao Z. 
   * Existe a possibilidade de executar outros comandos, antes da reducao Z, 
   * pois toda vez que houver a programacao, esta sera realizada.
   * @return 
   */
  public int Bematech_FI_ProgramaArredondamento() {
    String logMsg = new StringBuffer().append(logSrc).append("::Bematech_FI_ProgramaArredondamento() -> ").toString();
    log(logMsg);
    if (bibBemaFI == null) {
      log(new StringBuffer().append(logMsg).append("Erro! bibBemaFI == null").toString());
      return 0;
    }
    long marcador = System.currentTimeMillis();
    // This takes no arguments. Any setting it applies depends only on the library.
    int retorno = bibBemaFI.Bematech_FI_ProgramaArredondamento();
    long tempo = System.currentTimeMillis() - marcador;
    log(new StringBuffer().append(logMsg).append("tempo de execucao = ").append(tempo).append("ms").append("  /  retorno = ").append(retorno).toString());
    return retorno;
  }

  /**
   * Esta funcao programa o horario de verao na impressora fiscal. Como 
   * caracteristica, os segundos ficam zerados e o ano e formatado com 4  digitos.
   * @return 
   */
  public int Bematech_FI_ProgramaHorarioVerao() {
    String logMsg = new StringBuffer().append(logSrc).append("::Bematech_FI_ProgramaHorarioVerao() -> ").toString();
    log(logMsg);
    if (bibBemaFI == null) {
      log(new StringBuffer().append(logMsg).append("Erro! bibBemaFI == null").toString());
      return 0;
    }
    long marcador = System.currentTimeMillis();
    int retorno = bibBemaFI.Bematech_FI_ProgramaHorarioVerao();
    long tempo = System.currentTimeMillis() - marcador;
    log(new StringBuffer().append(logMsg).append("tempo de execucao = ").append(tempo).append("ms").append("  /  retorno = ").append(retorno).toString());
    return retorno;
  }

  /**
   * Programa o identificador do aplicativo que está emitindo o cupom. A string 
   * que representa o identificador utiliza 78 bytes.
   * @param cIdAplicativo
   * @return 
   */
  public int Bematech_FI_ProgramaIdAplicativoMFD(String cIdAplicativo) {
    String logMsg = new StringBuffer().append(logSrc).append("::Bematech_FI_ProgramaIdAplicativoMFD() -> ").toString();
    log(logMsg);
    if (bibBemaFI == null) {
      log(new StringBuffer().append(logMsg).append("Erro! bibBemaFI == null").toString());
      return 0;
    }
    long marcador = System.currentTimeMillis();
    // The 78-byte size in the description is not enforced here. A longer or shorter string is
    // forwarded unchanged.
    int retorno = bibBemaFI.Bematech_FI_ProgramaIdAplicativoMFD(cIdAplicativo);
    long tempo = System.currentTimeMillis() - marcador;
    log(new StringBuffer().append(logMsg).append("tempo de execucao = ").append(tempo).append("ms").append("  /  retorno = ").append(retorno).toString());
    return retorno;
  }

  /**
   * Programa a moeda no plural na impressora fiscal. A moeda é programada no
   * plural a fim de ser impresso ao lado do valor total do cupom fiscal, como 
   * por exemplo: R$ ou reais para moeda plural como sendo reais, e R$ ou real 
   * para moeda singular como sendo real. O tamanho máximo para o plural é de cinco
   * caracteres
   * @param cMoedaPlural
   * @return 
   */
  public int Bematech_FI_ProgramaMoedaPlural(String cMoedaPlural) {
    String logMsg = new StringBuffer().append(logSrc).append("::Bematech_FI_ProgramaMoedaPlural() -> ").toString();
    log(logMsg);
    if (bibBemaFI == null) {
      log(new StringBuffer().append(logMsg).append("Erro! bibBemaFI == null").toString());
      return 0;
    }
    long marcador = System.currentTimeMillis();
    // The five-character limit from the description is not checked here. Longer text reaches the
    // library unchanged.
    int retorno = bibBemaFI.Bematech_FI_ProgramaMoedaPlural(cMoedaPlural);
    long tempo = System.currentTimeMillis() - marcador;
    log(new StringBuffer().append(logMsg).append("tempo de execucao = ").append(tempo).append("ms").append("  /  retorno = ").append(retorno).toString());
    return retorno;
  }

  /**
   * Programa a moeda no singular na impressora fiscal. A moeda é programada no
   * singular a fim de ser impresso ao lado do valor total do cupom fiscal, como 
   * por exemplo: R$ ou reais para moeda plural como sendo reais, e R$ ou real para
   *  moeda singular como sendo real. O tamanho máximo para o singular é de cinco
   *  caracteres
   * @param cMoedaSingular
   * @return 
   */
  public int Bematech_FI_ProgramaMoedaSingular(String cMoedaSingular) {
    String logMsg = new StringBuffer().append(logSrc).append("::Bematech_FI_ProgramaMoedaSingular() -> ").toString();
    log(logMsg);
    if (bibBemaFI == null) {
      log(new StringBuffer().append(logMsg).append("Erro! bibBemaFI == null").toString());
      return 0;
    }
    long marcador = System.currentTimeMillis();
    // The five-character limit from the description is not checked here. Longer text reaches the
    // library unchanged.
    int retorno = bibBemaFI.Bematech_FI_ProgramaMoedaSingular(cMoedaSingular);
    long tempo = System.currentTimeMillis() - marcador;
    log(new StringBuffer().append(logMsg).append("tempo de execucao = ").append(tempo).append("ms").append("  /  retorno = ").append(retorno).toString());
    return retorno;
  }

  /**
   * Esta função deve ser usada para programar se a impressora fiscal irá ou
   * não truncar durante um cálculo de um valor, ou arredondar o valor.
   * 
   * @return 
   */
  public int Bematech_FI_ProgramaTruncamento() {
    String logMsg = new StringBuffer().append(logSrc).append("::Bematech_FI_ProgramaTruncamento() -> ").toString();
    log(logMsg);
    if (bibBemaFI == null) {
      log(new StringBuffer().append(logMsg).append("Erro! bibBemaFI == null").toString());
      return 0;
    }
    long marcador = System.currentTimeMillis();
    // This takes no arguments. Whether truncation or rounding is chosen depends on the library,
    // not on this wrapper.
    int retorno = bibBemaFI.Bematech_FI_ProgramaTruncamento();
    long tempo = System.currentTimeMillis() - marcador;
    log(new StringBuffer().append(logMsg).append("tempo de execucao = ").append(tempo).append("ms").append("  /  retorno = ").append(retorno).toString());
    return retorno;
  }

  /**
   * Emite a Leitura X, que mostra os dados acumulados do periodo de trabalho
   * @return 
   */
  public int Bematech_FI_LeituraXSerial() {
    String logMsg = new StringBuffer().append(logSrc).append("::Bematech_FI_LeituraXSerial() -> ").toString();
    log(logMsg);
    if (bibBemaFI == null) {
      log(new StringBuffer().append(logMsg).append("Erro! bibBemaFI == null").toString());
      return 0;
    }
    long marcador = System.currentTimeMillis();
    int retorno = bibBemaFI.Bematech_FI_LeituraXSerial();
    long tempo = System.currentTimeMillis() - marcador;
    log(new StringBuffer().append(logMsg).append("tempo de execucao = ").append(tempo).append("ms").append("  /  retorno = ").append(retorno).toString());
    return retorno;
  }

  /**
   * Esta função deve ser usada para emitir o Mapa Resumo na impressora fiscal 
   * devido a alteração do parâmetro “Impressão de Relatório Gerencial” da impressora
   * para “Não”, a partir de um CRO definido
   * @return 
   */
  public int Bematech_FI_MapaResumo() {
    String logMsg = new StringBuffer().append(logSrc).append("::Bematech_FI_MapaResumo() -> ").toString();
    log(logMsg);
    if (bibBemaFI == null) {
      log(new StringBuffer().append(logMsg).append("Erro! bibBemaFI == null").toString());
      return 0;
    }
    long marcador = System.currentTimeMillis();
    int retorno = bibBemaFI.Bematech_FI_MapaResumo();
    long tempo = System.currentTimeMillis() - marcador;
    log(new StringBuffer().append(logMsg).append("tempo de execucao = ").append(tempo).append("ms").append("  /  retorno = ").append(retorno).toString());
    return retorno;
  }

  /**
   * Esta função deve ser usada para emitir o Mapa Resumo MFD na impressora fiscal
   *  devido a alteração do parâmetro “Impressão de Relatório Gerencial” da impressora
   *  para “Não”, a partir de um CRO definido
   * @return 
   */
  public int Bematech_FI_MapaResumoMFD() {
    String logMsg = new StringBuffer().append(logSrc).append("::Bematech_FI_MapaResumoMFD() -> ").toString();
    log(logMsg);
    if (bibBemaFI == null) {
      log(new StringBuffer().append(logMsg).append("Erro! bibBemaFI == null").toString());
      return 0;
    }
    long marcador = System.currentTimeMillis();
    int retorno = bibBemaFI.Bematech_FI_MapaResumoMFD();
    long tempo = System.currentTimeMillis() - marcador;
    log(new StringBuffer().append(logMsg).append("tempo de execucao = ").append(tempo).append("ms").append("  /  retorno = ").append(retorno).toString());
    return retorno;
  }

  /**
   * Emite a Reducao Z, que reinicia os dados acumulados do periodo de trabalho.
   * @return 
   */
  public int Bematech_FI_ReducaoZCV0909(String aSomaIcmsIssIss, String aSoIss, int aForcarIss) {
    String logMsg = new StringBuffer().append(logSrc).append("::Bematech_FI_ReducaoZCV0909() -> ").toString();
    log(logMsg);
    if (bibBemaFI == null) {
      log(new StringBuffer().append(logMsg).append("Erro! bibBemaFI == null").toString());
      return 0;
    }
    long marcador = System.currentTimeMillis();
    // The two strings and aForcarIss are forwarded unchanged. This call resets the accumulated
    // period data on the printer, and this wrapper adds no confirmation or guard of its own.
    int retorno = bibBemaFI.Bematech_FI_ReducaoZCV0909(aSomaIcmsIssIss, aSoIss, aForcarIss);
    long tempo = System.currentTimeMillis() - marcador;
    log(new StringBuffer().append(logMsg).append("tempo de execucao = ").append(tempo).append("ms").append("  /  retorno = ").append(retorno).toString());
    return retorno;
  }

}
