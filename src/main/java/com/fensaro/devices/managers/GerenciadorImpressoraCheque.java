package com.fensaro.devices.managers;

import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ImpressoraCheque;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.datas.ExcecaoMesInvalido;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutCampo;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.services.dictionaries.CampoDisplay;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

/**
 * Gerenciador da impressora de cheque.<br>
 * Esta classe gerencia o acesso a impressora de cheques e,
 * alem desse controle de acesso, oferece varios metodos
 * facilitadores para controlar essa impressora.<br>
 * Todas as posicoes oferecidas por essa classe se referem
 * ao canto direito do documento (as colunas sao convertidas
 * a partir da largura do layout).<br>
 * Sao oferecidas duas interfaces de impressao de autenticacao,
 * uma genericamente chamada para impressao de autenticacao de
 * documento (imprimeAutenticacao) e a segunda interface atraves
 * do metodo <code>imprimeCheque</code>, para impressao de cheques.<br>
 * Tambem sao oferecidos metodos gets basicos de hardware
 * de impressoras de cheques, para controle da impressora atraves
 * do software aplicativo.
 *
 */
public class GerenciadorImpressoraCheque
{
  /**
   * Referencia a impressora de cheques.
   */
  private ImpressoraCheque impressora;

  /**
   * Chave de valor do cheque no dicionario.
   */
  public static final String chaveValor = "VALOR_CHEQUE";
  /**
   * Chave de uma parte do valor extenso do cheque no dicionario.
   */
  public static final String chaveExtenso1 = "DETALH1";
  /**
   * Chave da segunda parte do valor extenso do cheque no dicionario.
   */
  public static final String chaveExtenso2 = "DETALH2";
  /**
   * Chave do favorecido no dicionario.
   */
  public static final String chaveFavorecido = "DESTINATARIO";
  /**
   * Chave para o local de preenchimento no dicionario.
   */
  public static final String chaveLocal = "LOCAL";
  /**
   * Chave para o dia no dicionario.
   */
  public static final String chaveDia = "DIA";
  /**
   * Chave para o mes no dicionario.
   */
  public static final String chaveMes = "MES";
  /**
   * Chave para o ano no dicionario.
   */
  public static final String chaveAno = "ANO";
  /**
   * Chave de autenticacao no dicionario.
   */
  public static final String chaveAutenticacao = "AUTENTICACAO";

  /**
   * Chave de autenticacao para autenticar cheque
   */

  private static final String autenticaCheque = "INFO_ADIC_CHEQUE_1";

  /**
   * Cria um novo gerenciador de impressora de cheques.
   * @param impressora impressora que se deseja controlar.
   */
  public GerenciadorImpressoraCheque(
                          ImpressoraCheque impressora)
  {
    // The printer reference is stored as given and is used by every method.
    this.impressora = impressora;
  }

  /**
   * Alinha o documento para iniciar uma impressao ou movimentacao.
   * @throws ExcecaoErroImpressora se ocorreu alguma falha na
   *         insercao do cheque ou se a impressora esta desabilitada.
   */
  public void alinhaDocumento() throws ExcecaoErroImpressora
  {
    impressora.alinhaDocumento();
  }

  /**
   * Verifica o estado da impressora.
   * @return descricao do estado em vigor da impressora de acordo
   *         com a especificacao de estados dos instrumentos.
   */
  public long getEstadoImpressora()
  {
    // The value is a bit set. The print methods test bit 0x10 on it.
    return impressora.getEstadoImpressora();
  }

  /**
   * Imprime uma autenticacao usando o layout passado. As linhas
   * em branco da autenticacao gerada pelo layout serao removidas na
   * impressao (ex: linhas com zero caractere ou apenas com caracteres
   * de espaco sao consideradas em branco e serao removidas).
   * No maximo 10 linhas serao impressas.
   * @param layout de onde sera gerada a autenticacao que sera impressa.
   * @param dicionario dicionario para ser consultado na geracao da
   *        autenticacao.
   * @throws ExcecaoErroImpressora se ocorreu alguma falha na
   *         impressao.
   * @throws ExcecaoObjetoInexistente se o layout nao gerar nenhuma
   *         linha com conteudo.
   * @throws ExcecaoCampoNaoEncontrado se o layout tiver um campo ligado
   *         a uma informacao nao registrada no dicionario.
   * @throws NullPointerException se o <code>layout</code> ou o <code>
   *         dicionario</code>  passados forem nulos.
   */
  public void imprimeAutenticacao(Layout layout,
                                  Dicionario dicionario)
              throws ExcecaoObjetoInexistente,
                     ExcecaoCampoNaoEncontrado,
                     ExcecaoErroImpressora
  {
    // usando o tamanho normal de caractere para
    // montar o layout
    LayoutCupom lc = new LayoutCupom(layout,
                                   dicionario,
                                   (double)impressora.getAlturaLinha() /
                                     impressora.getDensidadeVertical(),
                                   (double)impressora.getLarguraCaractere()/
                                     impressora.getDensidadeHorizontal());

    String[] linhasOriginais = lc.retornaComoLinhas();
    // filtrando as possiveis excedentes de linha
    String[] auxLinhas = new String[10];
    double[] auxXLinhas = new double[10];
    double[] auxYLinhas = new double[10];
    // Starts at 100, so an indent of 100 or more is never removed in full. If every line is blank,
    // esquerda stays 100 and the substring call below throws for any line shorter than that.
    int esquerda = 100;
    int i;
    // pegando o afastamento da esquerda
    for (i = 0; i < linhasOriginais.length; i++)
    {
      // tirando as linhas inteiramente em branco
      if (linhasOriginais[i].trim().length() != 0)
      {
        String aux1 = StringUtil.lTrim(linhasOriginais[i]);
        if ((linhasOriginais[i].length() - aux1.length()) < esquerda)
        {
          esquerda = linhasOriginais[i].length() - aux1.length();
        }
      }
    }
    // The result is discarded. This call only forces a NullPointerException if the line is null,
    // and an ArrayIndexOutOfBoundsException if the layout produced no lines at all. That happens
    // before the empty check further down can raise ExcecaoObjetoInexistente.
    linhasOriginais[0].length();
    // ajustando as linhas para comecar cedo
    if (esquerda != 0)
    {
      for (i = 0; i < linhasOriginais.length; i++)
      {
        // This also cuts blank lines. A blank line shorter than esquerda makes substring throw
        // StringIndexOutOfBoundsException, which is not caught anywhere in this method.
        linhasOriginais[i] = linhasOriginais[i].substring(esquerda);
      }
    }
    int tamanho = 0;
    // separando as linhas com conteudo
    for (i = 0; (i < linhasOriginais.length) && (tamanho < 10); i++)
    {
      if (linhasOriginais[i].trim().length() != 0)
      {
        auxLinhas[tamanho] = linhasOriginais[i];
        // The horizontal offset is divided by the vertical density, not the horizontal one. The
        // layout above was built with the horizontal density for character width. Example: with
        // esquerda = 3, character width 12 and vertical density 6, the offset is 3*(12/6) = 6.0.
        auxXLinhas[tamanho] = esquerda*((double)impressora.getLarguraCaractere() /
                                    impressora.getDensidadeVertical());
        // Y uses the index in the original line list, so blank lines that were dropped still leave
        // their vertical gap. Example: content at lines 0 and 3 gives Y = 0 and
        // 3*lineHeight/density.
        auxYLinhas[tamanho++] = i*((double)impressora.getAlturaLinha() /
                                    impressora.getDensidadeVertical());
      }
    }
    // alinhando todas as linhas para a direita
    double largura2 = layout.getLargura();
    // Positions are converted to be measured from the right edge of the layout, as the printer
    // expects. Example: width 80.0 and offset 6.0 give X = 74.0.
    for (i = 0; i < tamanho; i++){
      // passando a posicao pra coordenadas de impressao
      auxXLinhas[i] = largura2 - auxXLinhas[i];
    }
    // verificando se o layout gerou conteudo
    if (tamanho == 0)
    {
      throw new ExcecaoObjetoInexistente();
    }

    // copiando para criar vetores de tamanho exato
    String linhas[];
    double xLinhas[];
    double yLinhas[];
    // When exactly 10 lines were collected, the working buffers are already the right size and are
    // passed on without copying.
    if (tamanho == 10)
    {
      linhas = auxLinhas;
      xLinhas = auxXLinhas;
      yLinhas = auxYLinhas;
    }
    else
    {
      linhas = new String[tamanho];
      System.arraycopy(auxLinhas, 0, linhas, 0, tamanho);
      xLinhas = new double[tamanho];
      System.arraycopy(auxXLinhas, 0, xLinhas, 0, tamanho);
      yLinhas = new double[tamanho];
      System.arraycopy(auxYLinhas, 0, yLinhas, 0, tamanho);
    }
    try
    {
      // tenta imprimir as autenticacoes
      impressora.autenticaCheque(linhas, xLinhas, yLinhas);
      // Bit 0x10 of the printer state is taken here as a pending cheque/authentication flag. If it
      // is still set after the printer call returns, the job is cancelled, the pending error is
      // cleared and the failure is reported as "PER76". A return without an exception is therefore
      // not enough to count as success.
      if ((impressora.getEstadoImpressora() & 0x10L) != 0)
      {
        try
        {
          // limpo o indicativo de que tentou imprimir
          impressora.cancelaChequeAutenticacao();
          impressora.limpaErroPendente();
        }
        catch (ExcecaoErroImpressora err)
        {
          // falha ao limpar e ignorada
        }
        // Thrown inside the try, so the outer catch below also sees this exception. It clears the
        // pending error once more and re-checks 0x10 before rethrowing, so the cleanup runs twice.
        throw new ExcecaoErroImpressora("PER76");
      }
    }
    catch (ExcecaoErroImpressora e)
    {
      // limpo o indicativo de que tentou imprimir
      try
      {
        // All cleanup failures are swallowed so that the exception rethrown is always the original
        // print failure, never a cleanup error.
        impressora.limpaErroPendente();
        if ((impressora.getEstadoImpressora() & 0x10L) != 0)
        {
          impressora.cancelaChequeAutenticacao();
          impressora.limpaErroPendente();
        }
      }
      catch (ExcecaoErroImpressora err)
      {
        // falha ao limpar e ignorada
      }
      throw e;
    }
  }

  /**
   * Limpa os erros pendentes da impressora.
   */

  public void limpaErroPendente()
  {
    impressora.limpaErroPendente();
  }

  /**
   * Ponto de entrada sem acao.
   * @param args parametros de entrada.
   */
  public static void main(String[] args)
  {
  }

  /**
   * Imprime um cheque. Usa o proprio dicionario para buscar as
   * informacoes usadas na impressao.
   * Sao usadas informacoes do dicionario relativas ao campo valor,
   * ao campo favorecido e a mensagem de autenticacao,
   * alem dos campos local, dia, mes e ano usados na impressao
   * do cheque.
   * Caso nao consiga realizar a impressao do cheque (qualquer
   * que seja o motivo) o cheque e cancelado e a excecao e repassada.
   * @param codBanco o codigo do banco do cheque.
   * @param layout layout usado na impressao.
   * @param dicionario dicionario usado na impressao.
   * @throws ExcecaoObjetoInexistente se nao consegue montar o layout
   *         para impressao.
   * @throws ExcecaoCampoNaoEncontrado se um campo do layout nao fora
   *         registrado no dicionario atual.
   * @throws ExcecaoDataInvalida se a data do dicionario (dia, mes
   *         e ano) forem invalidos.
   * @throws ExcecaoErroImpressora se ocorrer algum erro durante a impressao.
   * @throws NullPointerException se <code>layout</code> ou <code>dicionario</code>
   *        forem nulos.
   */
  public void imprimeCheque(
                                String codBanco,
                                Layout layout,
                                Dicionario dicionario
                               )
               throws ExcecaoObjetoInexistente,
                      ExcecaoCampoNaoEncontrado,
                      ExcecaoDataInvalida,
                      ExcecaoErroImpressora
  {
    // Every cast to ComponenteLayoutCampo or CampoDisplay below is covered by this try. A layout
    // component or a dictionary field of another type is reported as ExcecaoObjetoInexistente.
    try
    {
      double largura = layout.getLargura();
      // recupero as informacoes do dicionario
      // informacoes do layout da autenticacao e suas informacoes

        // pegando os dados de layout do campo valor
        ComponenteLayoutCampo compValor =
          (ComponenteLayoutCampo)layout.buscaComponentes(chaveValor);
        double lValor = compValor.getLinhaInicial();
        // Columns from the layout are given from the left and are converted to a distance from the
        // right edge. Example: width 80.0 and column 10.0 give 70.0.
        double cValor = largura - compValor.getColunaInicial();
        // pegando o valor atual do dicionario
        ConjuntoCampo campos = dicionario.getConjuntoCampos();
        // valor formatado
        CampoDisplay campoValor =
          (CampoDisplay)campos.getCampo(compValor.getCodigoCampo());
        // The field's current text is parsed with 2 decimal places, as a money value.
        CSIBigDecimal valor = new CSIBigDecimal(campoValor.getValorAtual(),2);

        // pegando os dados do valor extenso 1
        ComponenteLayoutCampo compExtenso1 =
          (ComponenteLayoutCampo)layout.buscaComponentes(chaveExtenso1);
        double lExtenso1 = compExtenso1.getLinhaInicial();
        double cExtenso1 = largura - compExtenso1.getColunaInicial();

        // pegando os dados do valor extenso 2
        ComponenteLayoutCampo compExtenso2 =
          (ComponenteLayoutCampo)layout.buscaComponentes(chaveExtenso2);
        double lExtenso2 = compExtenso2.getLinhaInicial();
        double cExtenso2 = largura - compExtenso2.getColunaInicial();

        // pegando os dados do nome do favorecido
        ComponenteLayoutCampo compFavorecido =
          (ComponenteLayoutCampo)layout.buscaComponentes(chaveFavorecido);
        double lFavorecido = compFavorecido.getLinhaInicial();
        double cFavorecido = largura - compFavorecido.getColunaInicial();
        // pegando o valor do dicionario
        CampoDisplay campoFavorecido =
          (CampoDisplay)campos.getCampo(compFavorecido.getCodigoCampo());
        String favorecido = campoFavorecido.getValorAtual();

        // Autenticacoes na frente.

        // pegando os dados do documento para autenticar
        ComponenteLayoutCampo autenticaFrente =
          (ComponenteLayoutCampo)layout.buscaComponentes(autenticaCheque);

        double lMensagem = autenticaFrente.getLinhaInicial();
        double cMensagem = largura - autenticaFrente.getColunaInicial();
        CSIDebug.println("Valor linha mensagem --> "+lMensagem);
        CSIDebug.println("Valor coluna mensagem --> "+cMensagem);
        CampoDisplay campoAutenticaFrente =
          (CampoDisplay)campos.getCampo(autenticaFrente.getCodigoCampo());
        String mensagem = campoAutenticaFrente.getValorAtual();

        // pegando os dados do local de preenchimento
        ComponenteLayoutCampo compLocal =
          (ComponenteLayoutCampo)layout.buscaComponentes(chaveLocal);
        double lLocal = compLocal.getLinhaInicial();
        double cLocal = largura - compLocal.getColunaInicial();
        // pegando o valor do campo do dicionario
        CampoDisplay campoLocal =
          (CampoDisplay)campos.getCampo(compLocal.getCodigoCampo());
        String local = campoLocal.getValorAtual();

        // pegando os dados da data
        ComponenteLayoutCampo compDia =
          (ComponenteLayoutCampo)layout.buscaComponentes(chaveDia);
        double lDia = compDia.getLinhaInicial();
        double cDia = largura - compDia.getColunaInicial();
        // montando a data
        CampoDisplay campoDia =
          (CampoDisplay)campos.getCampo(compDia.getCodigoCampo());
        // Day, month and year are parsed with Integer.parseInt. A non-numeric field makes this
        // throw NumberFormatException, which is not converted into ExcecaoDataInvalida.
        int dia = Integer.parseInt(campoDia.getValorAtual());
        ComponenteLayoutCampo compMes =
          (ComponenteLayoutCampo)layout.buscaComponentes(chaveMes);
        double lMes = compMes.getLinhaInicial();
        double cMes = largura - compMes.getColunaInicial();
        CampoDisplay campoMes =
          (CampoDisplay)campos.getCampo(compMes.getCodigoCampo());
        int mes = Integer.parseInt(campoMes.getValorAtual());
        ComponenteLayoutCampo compAno =
          (ComponenteLayoutCampo)layout.buscaComponentes(chaveAno);
        double lAno = compAno.getLinhaInicial();
        double cAno = largura - compAno.getColunaInicial();
        CampoDisplay campoAno =
          (CampoDisplay)campos.getCampo(compAno.getCodigoCampo());
        int ano = Integer.parseInt(campoAno.getValorAtual());
        // All three invalid-date exceptions from Data are collapsed into the single
        // ExcecaoDataInvalida declared by this method.
        Data data = null;
        try
        {
          data = new Data(dia, mes, ano);
        }
        catch (ExcecaoDiaInvalido excDia)
        {
          throw new ExcecaoDataInvalida();
        }
        catch (ExcecaoMesInvalido excMes)
        {
          throw new ExcecaoDataInvalida();
        }
        catch (ExcecaoAnoInvalido excAno)
        {
          throw new ExcecaoDataInvalida();
        }

        // chamando o metodo da impressora
        int banco;
        try
        {
          // A bank code that is not numeric is reported as a printer error "PER76". It is not
          // reported as an argument error.
          banco = Integer.parseInt(codBanco);
        }
        catch (NumberFormatException e1) { throw new ExcecaoErroImpressora("PER76"); }
        try
        {

          // A null or empty authentication message selects the printer overload without the
          // message and its position. Otherwise the message is printed at the INFO_ADIC_CHEQUE_1
          // position.
          if (mensagem == null || mensagem.length() == 0)
          {
            // sem mensagem de autenticacao
            impressora.imprimeCheque(banco,
                                     valor, data, new Data(),
                                     favorecido, local,
                                     lValor, cValor,
                                     lExtenso1, cExtenso1,
                                     lExtenso2, cExtenso2,
                                     lFavorecido, cFavorecido,
                                     lLocal, cLocal,
                                     lDia, cDia,
                                     cMes,
                                     cAno,
                                     lDia+0.5, cDia,
                                     cMes,
                                     cAno);
          }
          else
          {
            // com mensagem de autenticacao
            impressora.imprimeCheque(banco,
                                     valor, data, new Data(), favorecido, local, mensagem,
                           lMensagem,cMensagem,lValor, cValor, lExtenso1, cExtenso1,
                           lExtenso2, cExtenso2, lFavorecido, cFavorecido,
                           lLocal, cLocal, lDia, cDia,
                           cMes,
                           cAno, lDia+0.5, cDia,
                           cMes,
                           cAno);
          }
          // Same check as in imprimeAutenticacao: a set 0x10 bit after a normal return is treated
          // as a failed job.
          if ((impressora.getEstadoImpressora() & 0x10L) != 0)
          {
            try
            {
              // limpo o indicativo de que tentou imprimir
              impressora.cancelaChequeAutenticacao();
              impressora.limpaErroPendente();
            }
            catch (ExcecaoErroImpressora err)
            {
              // falha ao limpar e ignorada
            }
            throw new ExcecaoErroImpressora("PER76");
          }
        }
        catch (ExcecaoErroImpressora err)
        {
          // The original exception is always rethrown. Errors while clearing or cancelling are
          // ignored so they cannot hide it.
          try
          {
            // limpo o indicativo de que tentou imprimir
            impressora.limpaErroPendente();
            if ((impressora.getEstadoImpressora() & 0x10L) != 0)
            {
              impressora.cancelaChequeAutenticacao();
              impressora.limpaErroPendente();
            }
          }
          catch (ExcecaoErroImpressora err2)
          {
            // falha ao limpar e ignorada
          }
          throw err;
        }
    }
    catch (ClassCastException e)
    {
      throw new ExcecaoObjetoInexistente();
    }
  }

    /**
   * Informa se a impressora permite a impressao do cheque
   * simultaneamente com a leitura.
   * @return false se a leitura e a impressao nao podem ser realizadas simultaneamente
   */
  public boolean getImpressaoLeituraSimultaneas()
  {
    return impressora.getImpressaoLeituraSimultaneas();
  }

  /**
   * Imprime um cheque e le o seu CMC7. Usa o proprio dicionario
   * para buscar as informacoes usadas na impressao.
   * Sao usadas informacoes do dicionario relativas ao campo valor
   * e ao campo favorecido (tambem usado como mensagem),
   * alem dos campos local, dia, mes e ano usados na impressao
   * do cheque.
   * Caso nao consiga realizar a impressao do cheque (qualquer
   * que seja o motivo) o cheque e cancelado e a excecao e repassada.
   * @param codBanco o codigo do banco do cheque.
   * @param layout layout usado na impressao.
   * @param dicionario dicionario usado na impressao.
   * @return o CMC7 lido do cheque.
   * @throws ExcecaoObjetoInexistente se nao consegue montar o layout
   *         para impressao.
   * @throws ExcecaoCampoNaoEncontrado se um campo do layout nao fora
   *         registrado no dicionario atual.
   * @throws ExcecaoDataInvalida se a data do dicionario (dia, mes
   *         e ano) forem invalidos.
   * @throws ExcecaoErroImpressora se ocorrer algum erro durante a impressao.
   * @throws NullPointerException se <code>layout</code> ou <code>dicionario</code>
   *        forem nulos.
   */
  public String imprimeChequeLeCMC7(
                                String codBanco,
                                Layout layout,
                                Dicionario dicionario
                               )
               throws ExcecaoObjetoInexistente,
                      ExcecaoCampoNaoEncontrado,
                      ExcecaoDataInvalida,
                      ExcecaoErroImpressora
  {
    // Same flow as imprimeCheque, except that the printer call also returns the cheque's CMC7.
    try
    {
      double largura = layout.getLargura();
      // recupero as informacoes do dicionario
      // informacoes do layout da autenticacao e suas informacoes

        // pegando os dados de layout do campo valor
        ComponenteLayoutCampo compValor =
          (ComponenteLayoutCampo)layout.buscaComponentes(chaveValor);
        double lValor = compValor.getLinhaInicial();
        double cValor = largura - compValor.getColunaInicial();
        // pegando o valor atual do dicionario
        ConjuntoCampo campos = dicionario.getConjuntoCampos();
        // valor formatado
        CampoDisplay campoValor =
          (CampoDisplay)campos.getCampo(compValor.getCodigoCampo());
        CSIBigDecimal valor = new CSIBigDecimal(campoValor.getValorAtual(),2);

        // pegando os dados do valor extenso 1
        ComponenteLayoutCampo compExtenso1 =
          (ComponenteLayoutCampo)layout.buscaComponentes(chaveExtenso1);
        double lExtenso1 = compExtenso1.getLinhaInicial();
        double cExtenso1 = largura - compExtenso1.getColunaInicial();

        // pegando os dados do valor extenso 2
        ComponenteLayoutCampo compExtenso2 =
          (ComponenteLayoutCampo)layout.buscaComponentes(chaveExtenso2);
        double lExtenso2 = compExtenso2.getLinhaInicial();
        double cExtenso2 = largura - compExtenso2.getColunaInicial();

        // pegando os dados do nome do favorecido
        ComponenteLayoutCampo compFavorecido =
          (ComponenteLayoutCampo)layout.buscaComponentes(chaveFavorecido);
        double lFavorecido = compFavorecido.getLinhaInicial();
        double cFavorecido = largura - compFavorecido.getColunaInicial();
        // pegando o valor do dicionario
        CampoDisplay campoFavorecido =
          (CampoDisplay)campos.getCampo(compFavorecido.getCodigoCampo());
        String favorecido = campoFavorecido.getValorAtual();

        // Autenticacoes na frente.

        // a mensagem usa a posicao e o valor do favorecido
        ComponenteLayoutCampo autenticaFrente =
          (ComponenteLayoutCampo)layout.buscaComponentes(autenticaCheque);

        // The message takes the payee's row, column and text. Because of this the "with message"
        // branch is taken whenever the payee is not empty.
        double lMensagem = compFavorecido.getLinhaInicial();
        double cMensagem = largura - compFavorecido.getColunaInicial();
        // The cast is still done, so a payee field that is not a CampoDisplay fails here as well.
        // The result is not used.
        CampoDisplay campoAutenticaFrente =
          (CampoDisplay)campos.getCampo(compFavorecido.getCodigoCampo());
        String mensagem = campoFavorecido.getValorAtual();

        // pegando os dados do local de preenchimento
        ComponenteLayoutCampo compLocal =
          (ComponenteLayoutCampo)layout.buscaComponentes(chaveLocal);
        double lLocal = compLocal.getLinhaInicial();
        double cLocal = largura - compLocal.getColunaInicial();
        // pegando o valor do campo do dicionario
        CampoDisplay campoLocal =
          (CampoDisplay)campos.getCampo(compLocal.getCodigoCampo());
        String local = campoLocal.getValorAtual();

        // pegando os dados da data
        ComponenteLayoutCampo compDia =
          (ComponenteLayoutCampo)layout.buscaComponentes(chaveDia);
        double lDia = compDia.getLinhaInicial();
        double cDia = largura - compDia.getColunaInicial();
        // montando a data
        CampoDisplay campoDia =
          (CampoDisplay)campos.getCampo(compDia.getCodigoCampo());
        int dia = Integer.parseInt(campoDia.getValorAtual());
        ComponenteLayoutCampo compMes =
          (ComponenteLayoutCampo)layout.buscaComponentes(chaveMes);
        double lMes = compMes.getLinhaInicial();
        double cMes = largura - compMes.getColunaInicial();
        CampoDisplay campoMes =
          (CampoDisplay)campos.getCampo(compMes.getCodigoCampo());
        int mes = Integer.parseInt(campoMes.getValorAtual());
        ComponenteLayoutCampo compAno =
          (ComponenteLayoutCampo)layout.buscaComponentes(chaveAno);
        double lAno = compAno.getLinhaInicial();
        double cAno = largura - compAno.getColunaInicial();
        CampoDisplay campoAno =
          (CampoDisplay)campos.getCampo(compAno.getCodigoCampo());
        int ano = Integer.parseInt(campoAno.getValorAtual());
        Data data = null;
        // Stays empty only if an exception leaves the method. On a normal return it always holds
        // the value returned by the printer.
        String cmc7 = "";
        try
        {
          data = new Data(dia, mes, ano);
        }
        catch (ExcecaoDiaInvalido excDia)
        {
          throw new ExcecaoDataInvalida();
        }
        catch (ExcecaoMesInvalido excMes)
        {
          throw new ExcecaoDataInvalida();
        }
        catch (ExcecaoAnoInvalido excAno)
        {
          throw new ExcecaoDataInvalida();
        }

        // chamando o metodo da impressora
        int banco;
        try
        {
          banco = Integer.parseInt(codBanco);
        }
        catch (NumberFormatException e1) { throw new ExcecaoErroImpressora("PER76"); }
        try
        {

          // The test is reversed compared with imprimeCheque, but it has the same effect. A
          // non-empty message selects the overload that takes a message.
          if (mensagem != null && mensagem.length() != 0)
          {
            // com mensagem, le o cmc7
            cmc7 = impressora.imprimeChequeLeCMC7(banco,
                                     valor, data, new Data(), favorecido, local, mensagem,
                           lMensagem,cMensagem,lValor, cValor, lExtenso1, cExtenso1,
                           lExtenso2, cExtenso2, lFavorecido, cFavorecido,
                           lLocal, cLocal, lDia, cDia,
                           cMes,
                           cAno, lDia+0.5, cDia,
                           cMes,
                           cAno);
          }
          else
          {
            // sem mensagem, le o cmc7
            cmc7 = impressora.imprimeChequeLeCMC7(banco,
                                     valor, data, new Data(),
                                     favorecido, local,
                                     lValor, cValor,
                                     lExtenso1, cExtenso1,
                                     lExtenso2, cExtenso2,
                                     lFavorecido, cFavorecido,
                                     lLocal, cLocal,
                                     lDia, cDia,
                                     cMes,
                                     cAno,
                                     lDia+0.5, cDia,
                                     cMes,
                                     cAno);
          }
          // CMC7 is only returned after the 0x10 check passes. A cheque flagged as pending is
          // cancelled and its CMC7 is discarded.
          if ((impressora.getEstadoImpressora() & 0x10L) != 0)
          {
            try
            {
              // limpo o indicativo de que tentou imprimir
              impressora.cancelaChequeAutenticacao();
              impressora.limpaErroPendente();
            }
            catch (ExcecaoErroImpressora err)
            {
              // falha ao limpar e ignorada
            }
            throw new ExcecaoErroImpressora("PER76");
          }
        }
        catch (ExcecaoErroImpressora err)
        {
          try
          {
            // limpo o indicativo de que tentou imprimir
            impressora.limpaErroPendente();
            if ((impressora.getEstadoImpressora() & 0x10L) != 0)
            {
              impressora.cancelaChequeAutenticacao();
              impressora.limpaErroPendente();
            }
          }
          catch (ExcecaoErroImpressora err2)
          {
            // falha ao limpar e ignorada
          }
          throw err;
        }
        // Reached only when printing and the state check both succeeded.
        return cmc7;
    }
    catch (ClassCastException e)
    {
      // Any cast failure in the layout or dictionary lookups is turned into
      // ExcecaoObjetoInexistente. The printer is not touched in that case.
      throw new ExcecaoObjetoInexistente();
    }
  }
}
