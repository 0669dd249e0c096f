/*
 * Turns one fixed-width text export into a sale transaction. converte reads the file line by line
 * and sends each non-blank line, by its first three characters, to a converteTipo method. Each
 * resulting event is added to a TransVendaComPedido built from the 010 sale header or from the
 * first 011 order header. The 010, 011, 020, 040 and 050 converters walk the line with a running
 * offset and turn digit fields into ints, longs or implied-decimal CSIBigDecimal values. They
 * record the current field name so that a parse or length failure is logged and rethrown as
 * ExcecaoMapeamentoArquivo naming that field, while 011, 021 and 022 lines are also kept whole as
 * observations. A counter in converte gives every event a sequential NSU, and identificaMapeador
 * separately decides from the first header line whether a file suits this mapper.
 */
package com.fensaro.components.sdi.frameworkexportacao;

import com.fensaro.info.clientes.ClienteTransacao;
import com.fensaro.info.constantes.ConfiguracoesEntradaSDI;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.datas.ExcecaoHoraInvalida;
import com.fensaro.info.datas.ExcecaoHorasInvalida;
import com.fensaro.info.datas.ExcecaoMesInvalido;
import com.fensaro.info.datas.ExcecaoMinutosInvalido;
import com.fensaro.info.datas.ExcecaoSegundosInvalido;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.info.identificacoes.ExcecaoIdentificacaoInvalida;
import com.fensaro.info.identificacoes.PessoaFisica;
import com.fensaro.info.produtos.EmbalagemQuantidadeTransacao;
import com.fensaro.info.produtos.ExcecaoEmbalagemQuantidadeInvalida;
import com.fensaro.info.produtos.ExcecaoProdutoInvalido;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ConjuntoString;
import com.fensaro.info.transacoes.InformacoesConsorcio;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.venda.EventoBonusCompanhia;
import com.fensaro.info.transacoes.venda.EventoInformacoesConsorcio;
import com.fensaro.info.transacoes.venda.EventoVinculaServico;
import com.fensaro.info.transacoes.venda.ExcecaoFonteQuantidadeInvalida;
import com.fensaro.info.transacoes.venda.ExcecaoFormaLeituraInvalida;
import com.fensaro.info.transacoes.venda.ExcecaoItemInvalido;
import com.fensaro.info.transacoes.venda.InformacoesComplementares;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.info.transacoes.venda.ItemRegistradoExtensivel;
import com.fensaro.info.transacoes.venda.ItemTransacao;
import com.fensaro.info.transacoes.venda.ObservacoesTransacao;
import com.fensaro.info.transacoes.venda.TransVendaComPedido;
import com.fensaro.info.transacoes.venda.TransVendaEstendida;
import com.fensaro.info.usuarios.ExcecaoUsuarioInvalido;
import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.ExcecaoTipoInvalido;
import com.fensaro.services.exceptions.sdi.ExcecaoMapeamentoArquivo;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.math.BigDecimal;

/**
 * lop, getCodigoLoja() and the la... message prefixes used in every error handler are not declared
 * in this class, so they are inherited from MapArquivoGeral. The public TIPO_ constants are the
 * three-character prefixes that converte and identificaMapeador match with startsWith.
 */
public class MapArquivoTransacaoVenda extends MapArquivoGeral
{

  /** Tipo do registro de cabeçalho de uma venda. */
  public static final String TIPO_CAB_VENDA = "010";

  /** Tipo do registro de item de uma venda. */
  public static final String TIPO_ITEM_VENDA = "020";
  
  /** Tipo do registro de pagamento de uma venda. */
  public static final String TIPO_PAGTO_VENDA = "030";

  /** Tipo do registro de bônus de companhia de uma venda. */
  public static final String TIPO_BONUS_CIA = "040";

  /** Tipo do registro de vinculacao de servicos de uma venda. */
  public static final String TIPO_VINCULA_SERVICO = "050";

  /**
   * Each CAB_CAMPOS_ prefix is joined with a field name to form campoEmProcessamento. For example,
   * CAB_CAMPOS_010 + "CODFIL" gives "REGISTRO: 010 - CAMPO: CODFIL", the label carried by both the
   * logged message and the thrown ExcecaoMapeamentoArquivo.
   */
  private static final String CAB_CAMPOS_010 = "REGISTRO: 010 - CAMPO: ";

  private static final String CAB_CAMPOS_020 = "REGISTRO: 020 - CAMPO: ";

  private static final String CAB_CAMPOS_030 = "REGISTRO: 030 - CAMPO: ";

  private static final String CAB_CAMPOS_040 = "REGISTRO: 040 - CAMPO: ";

  private static final String CAB_CAMPOS_050 = "REGISTRO: 050 - CAMPO: ";

  /**
   * Fixed quantity source stamped on every 020 item through setFonteQuantidade; the 020 parsing
   * reads no such field from the line.
   */
  private static final String CONSTANTE_FONTE_QUANTIDADE_DEFAULT = "teclado";

  /**
   * Fixed reading form given to every 020 item through setFormaLeitura; if the item rejects it,
   * the error is only printed.
   */
  private static final String CONSTANTE_FORMA_LEITURA_DEFAULT = "FL";

  private static final String ARQUIVO_MAP_FORMAS_PLANOS = "mapFormasPlanos";

  private static final String CONSTANTE_PARAM_CONDPGTO = "CONDPGTO_";

  private static final String CONSTANTE_PARAM_FORMA = "FORMA_";

  /**
   * Status value of a processed sale. identificaMapeador compares it with the one-digit STATUS at
   * index 519 of the first 010 line. converteTipo010 compares it with the same field, once parsed,
   * to mark the transaction as processada.
   */
  private static final int STATUS_VENDA_PROCESSADA = 2;

  /**
   * Put before the 255-character OBS field of a 010 line to form the text of the
   * ObservacoesTransacao event; setObs on the transaction receives the field without it.
   */
  private static final String CONSTANTE_IDENT_OBS = "OBS=";

  /** Tipo do registro de cabeçalho de um pedido. */
  public static final String TIPO_CAB_PEDIDO = "011";

  /** Tipo do registro de item de um pedido. */
  public static final String TIPO_ITEM_PEDIDO = "021";

  /**
   * Label prefix for the 011 fields that converteTipo011TransVenda parses into the order
   * transaction.
   */
  private static final String CAB_CAMPOS_011 = "REGISTRO: 011 - CAMPO: ";
  
  /**
   * Key looked up in ConfiguracoesEntradaSDI by the constructor to get the mercadologico code
   * given to every 020 product.
   */
  public static final String COD_MERC_PADRAO = "COD_MERC_PADRAO";
  
  /**
   * Fallback used when the configuration lookup throws anything at all.
   */
  public static final String COD_MERC_PADRAO_DEF = "01";
  
  /**
   * Set once in the constructor and read by converteTipo020, which wraps it in the ChaveString
   * passed to setMercadologico. Being public and non-final, it can be changed by a caller between
   * conversions.
   */
  public String codMercPadrao;

  /** Tipo do registro de recebimento de carta de crédito de um pedido. */
  public static final String TIPO_RECB_CARTA_CREDITO = "035";
  
  /**  Tipo do registro de kit de produtos */
  public static final String TIPO_KIT_PRODUTO = "022";

  /*
   * (non-Javadoc)
   * @see com.fensaro.components.sdi.frameworkexportacao.MapArquivoGeral#getNomeClasse()
   */
  public String getNomeClasse()
  {
    // Appended to the audit messages logged by converte, so its log entries name this mapper.
    return "MapArquivoTransacaoVenda";
  }

  /**
   * Resolves codMercPadrao once per instance, so every file converted by the same instance uses
   * the same code.
   */
  public MapArquivoTransacaoVenda()
  {
    try
    {
    	codMercPadrao = ConfiguracoesEntradaSDI.getDescricao(COD_MERC_PADRAO);
    }
    catch (Throwable t)
    {
    	// Catching Throwable means any failure of the configuration lookup, checked or not, falls
    	// back to the default instead of aborting construction.
    	codMercPadrao = COD_MERC_PADRAO_DEF;
    }

  }
  
  /**
   * Returns null when the file is empty, holds only blank lines, or its first non-blank line
   * starts with neither 010 nor 011. The transaction is returned only after the whole file has
   * been read. ExcecaoMapeamentoArquivo thrown by the converters is not caught here; it reaches
   * the caller after the finally block closes the readers.
   */
  public Transacao converte(String arquivo) throws ExcecaoMapeamentoArquivo
  {
    /***************************************************************************
     * Corpo do método converte(), da classe MapArquivoTransacaoVenda :
     ***************************************************************************
     1) a primeira linha do arquivo deve ser do tipo 010 ou 011, que geram
     	a transação de venda
     2) loop para chamar rotina de conversão de acordo com o tipo do registro
     	a ser mapeado
	 */
    
    
    TransVendaComPedido transVenda = null;

    // Both readers are closed in the finally block whether conversion succeeds or throws.
    FileReader fr = null;

    BufferedReader br = null;

    /** Habilitando o modo debug. */
    boolean oldCSIDebug = CSIDebug.debug;
    // CSIDebug.debug is a static flag shared with all other code. The value saved just above is
    // restored in the finally block so that this file's Debug setting does not carry over into
    // later work.
    try
    {
      /** Obtém constante para habilitação do debug. */
      try
      {
        // Boolean's string constructor yields true only for "true" in any letter case; any other
        // description turns debugging off. If the lookup raises ExcecaoObjetoInexistente, the
        // current flag stays as it was.
        CSIDebug.debug = new Boolean(ConfiguracoesEntradaSDI.getConstante("Debug").getDescricao()).booleanValue();
      }
      catch (ExcecaoObjetoInexistente excecaoObjeto)
      {
      }

      // A path that cannot be opened raises FileNotFoundException, which the handler below maps to
      // SDIPIE39.
      fr = new FileReader(arquivo);

      br = new BufferedReader(fr);

      String linha;

      // Counts only non-blank lines, so numLinha == 1 below identifies the first line with content
      // even when blank lines come before it.
      int numLinha = 0;
      int nsu = 0;

      // Any line whose prefix matches none of the branches below is skipped without error and
      // without using an NSU.
      while ((linha = br.readLine()) != null)
      {
        // Ignora linhas totalmente vazias
        if (!linha.trim().equals(""))
        {
          numLinha++;

          /***********************************************************************
           * Primeira verificação do arquivo, para evitar mapeá-lo erroneamente :
           ***********************************************************************
           * verifica se a primeira linha possui o tipo de registro
           * "TIPO_CAB_VENDA" (010) ou "TIPO_CAB_PEDIDO" (011), quando deve ser
           * gerado objeto de transação
           */
          if (numLinha == 1)
          {
            // A file whose first content line is not a sale or order header is not in this
            // mapper's format. Breaking out leaves transVenda null, and that null is what converte
            // returns.
            if (!linha.startsWith(MapArquivoTransacaoVenda.TIPO_CAB_VENDA) && !linha.startsWith(MapArquivoTransacaoVenda.TIPO_CAB_PEDIDO))
            {
              break;
            }
          }

          /***********************************************************************
           * loop para chamar rotina de conversão de tipo de registro a mapear :
           ***********************************************************************
           * cada tipo de registro chama método da respectiva classe
           */
          
          if (linha.startsWith(MapArquivoTransacaoVenda.TIPO_CAB_VENDA))
          {
            // converteTipo010 numbers its own two events with nsu and nsu + 1, but it receives nsu
            // by value, so the counter is advanced here by two to skip both. obtemNsuTransacao
            // supplies the transaction NSU, which converteTipo010 parses with Integer.parseInt.
            transVenda = converteTipo010(linha, obtemNsuTransacao(arquivo), nsu);
            nsu += 2;
          }
          /**
           * Item de venda (20).
           * 
           */
          else if (linha.startsWith(MapArquivoTransacaoVenda.TIPO_ITEM_VENDA))
          {
            // The item joins the transaction under the current NSU. The counter advances only when
            // an event was actually added, so NSUs stay consecutive.
            ItemRegistradoExtensivel itemReg = converteTipo020(linha, nsu);
            if (itemReg != null)
            {
              transVenda.incluiEvento(itemReg);
              nsu++;
            }
          }
          /**
           * Pagamento (30).
           * 
           */
          else if (linha.startsWith(MapArquivoTransacaoVenda.TIPO_PAGTO_VENDA))
          {
            // Payments follow the same pattern: a null result adds nothing and leaves the NSU
            // counter unchanged.
            ItemPagamento itemPag = converteTipo030(linha, nsu);
            if (itemPag != null)
            {
              transVenda.incluiEvento(itemPag);
              nsu++;
            }
          }
          /**
           * Bônus de Companhia (40).
           * 
           */
          else if (linha.startsWith(MapArquivoTransacaoVenda.TIPO_BONUS_CIA))
          {
            // converteTipo040 and converteTipo050 either return a built event or throw, so these
            // branches add an event whenever they return normally.
            EventoBonusCompanhia bonusComp = converteTipo040(linha, nsu);
            if (bonusComp != null)
            {
              transVenda.incluiEvento(bonusComp);
              nsu++;
            }
          }
          /**
           * Vincula Servico (50).
           * 
           */
          else if (linha.startsWith(MapArquivoTransacaoVenda.TIPO_VINCULA_SERVICO))
          {
            // Service links use the same add-then-increment rule.
            EventoVinculaServico vincServ = converteTipo050(linha, nsu);
            if (vincServ != null)
            {
              transVenda.incluiEvento(vincServ);
              nsu++;
            }
          }
          /**
           * Cabeçalho de pedido (11).
           * 
           */
          else if (linha.startsWith(MapArquivoTransacaoVenda.TIPO_CAB_PEDIDO))
          {
            // These two messages go to System.out rather than CSIDebug, so they print whether or
            // not debugging is on.
            System.out.println("Vai mapear Cabecalho de pedido");
            // Every 011 line becomes an observation holding the whole line. It is built before any
            // transaction exists, which is why the transaction is created inside this block.
            ObservacoesTransacao obsCabPedido = converteTipo011(linha, nsu);
            if (obsCabPedido != null)
            {
              /* 
               * ATENCAO: PARA AS TRANSACOES DE PEDIDO A PRIMEIRA LINHA QUE SERA  LIDA EH O CABECALHO DE PEDIDO
               * ASSIM EH NECESSARIO MONTAR A TRANSACAO.
               */
              if (transVenda == null)
              {
                // Only the first 011 line creates the transaction; a later 011 line, or an 011
                // after a 010, only adds its observation. The component number is the last three
                // characters of the file name, so a name ending in .017 gives 017.
                transVenda = converteTipo011TransVenda(linha, obtemNsuTransacao(arquivo), obtemComponenteTransacao(arquivo));
              }

              // Added after the transaction is created, so in an order file that starts with 011
              // this header observation gets NSU 0.
              transVenda.incluiEvento(obsCabPedido);
              nsu++;
            }
            System.out.println("mapeou Cabecalho de pedido");
          }
          /**
           * Item de pedido (21).
           * 
           */
          else if (linha.startsWith(MapArquivoTransacaoVenda.TIPO_ITEM_PEDIDO))
          {
            // Order items, kits and 011 headers are kept only as raw-line observations; no fields
            // are parsed from 021 or 022 lines.
            ObservacoesTransacao obsItemPedido = converteTipo021(linha, nsu);
            if (obsItemPedido != null)
            {
              transVenda.incluiEvento(obsItemPedido);
              nsu++;
            }
          }
          /**
           * Kit de produtos (22).
           * 
           */
          else if (linha.startsWith(MapArquivoTransacaoVenda.TIPO_KIT_PRODUTO))
          {

        	CSIDebug.println("VAI MAPEAR KIT PRODUTO");
            ObservacoesTransacao obsItemPedido = converteTipo022(linha, nsu);
            if (obsItemPedido != null)
            {
          	  CSIDebug.println("VAI INCLUIR KIT PRODUTO NA TR");
              transVenda.incluiEvento(obsItemPedido);
              nsu++;
            }
            CSIDebug.println("MAPEOU KIT PRODUTO");
          }          
          /**
           * Recebimento de carta de crédito de Pedido (35).
           * 
           */
          else if (linha.startsWith(MapArquivoTransacaoVenda.TIPO_RECB_CARTA_CREDITO))
          {
            // The 035 line becomes an EventoInformacoesConsorcio, which converteTipo035 builds and
            // numbers with the current NSU.
            EventoInformacoesConsorcio evtInfoConsorcio = converteTipo035(linha, nsu);
            if (evtInfoConsorcio != null)
            {
              transVenda.incluiEvento(evtInfoConsorcio);
              nsu++;
            }
          }          
          
        }
      }
    }
    catch (ExcecaoObjetoJaExistente e)
    {
      // Raised when incluiEvento rejects an event as already present. The original exception's
      // code is reused, so the caller sees why the event was rejected.
      lop.addOcorrenciaErroMapeamento(null, getCodigoLoja(), "ND", laErroObjJaExistenteConverte + "::" + getNomeClasse(), e);
      throw new ExcecaoMapeamentoArquivo(e.getCodigo(), e);
    }
    catch (FileNotFoundException e)
    {
      // Open failures map to SDIPIE39, read failures to SDIPIE40 and close failures to SDIPIE41,
      // each logged before the throw.
      lop.addOcorrenciaErroMapeamento(null, getCodigoLoja(), "ND", laErroArqInexistenteConverte + getNomeClasse(), e);
      throw new ExcecaoMapeamentoArquivo("SDIPIE39", e);
    }
    catch (IOException e)
    {
      lop.addOcorrenciaErroMapeamento(null, getCodigoLoja(), "ND", laErroAbrArqConverte + getNomeClasse(), e);
      throw new ExcecaoMapeamentoArquivo("SDIPIE40", e);
    }
    finally
    {
      try
      {
        if (br != null)
        {
          // The BufferedReader is closed first. Closing fr afterwards still covers the case where
          // only the FileReader was created.
          br.close();
        }
        if (fr != null)
        {
          fr.close();
        }
      }
      catch (IOException e)
      {
        lop.addOcorrenciaErroMapeamento(null, getCodigoLoja(), "ND", laErroAbrArqConverte + getNomeClasse(), e);
        // An exception thrown from this finally block replaces any exception that is already
        // leaving the try block.
        throw new ExcecaoMapeamentoArquivo("SDIPIE41", e);
      }
      /** Restaurando o modo debug. */
      CSIDebug.debug = oldCSIDebug;
    }


    // Holds the transaction from the 010 or first 011 header with every event added, or null in
    // the cases noted on the method.
    return transVenda;
  }

  /**
   * Converte o registro 40.
   * 
   * @param linha Linha de texto a ser convertida.
   * @return EventoBonusCompanhia Evento correspondente ao texto convertido.
   * @throws ExcecaoMapeamentoArquivo Arquivo de entrada em um formato não aceito pelo framework.
   */
  private EventoBonusCompanhia converteTipo040(String linha, int nsu) throws ExcecaoMapeamentoArquivo
  {
    /*
     * ***************************************************************************** Formato
     * tipo registro(3),NUMPEDVEN(12),CODFIL(5),TIPOPED(1),CODITPROD(10),
     * CODEMBAL(1),PRECOBONUS(15),PRECO(15),VLREBATE(15),CODCAMPANHA(5),PACRES(4),PDESC(4),CODCONS(10),
     * DIGCODCONS(1),CODFAT(2)  *****************************************************************************
     */

    // Variáveis auxiliares, utilizadas para montar o objeto EventoBonusCompanhia
    EventoBonusCompanhia evtBonusComp = null;

    String numpedven;

    long numeroPed = 0;

    String codfil;

    int codLoja = 0;

    String tipoped;

    int tipoPedido = 0;

    String coditprod;

    int codProd = 0;

    String codembal;

    int codigoEmb;

    String precobonus;

    CSIBigDecimal precoBonusComp;

    String preco;

    CSIBigDecimal precoPraticado;

    String vlrebate;

    CSIBigDecimal valRepasse;

    String codcampanha;

    int codigoCamp;

    String pacres;

    CSIBigDecimal percAcresc;

    String pdesc;

    CSIBigDecimal percDesconto;

    String codcons;

    int codigoConsum;

    String digcodcons;

    int digitoConsum;

    String codfat;

    int codigoFat;

    // Running offset into the line. Each field is taken as substring(indice, indice + width) and
    // indice then moves on by that width, so the fields must appear in exactly this order with
    // these widths.
    int indice = 0;

    // Updated before each field is read, so the catch blocks can report which field failed to
    // parse or ran past the end of the line.
    String campoEmProcessamento = "";

    try
    {
      //Tipo do registro (3)
      // Avança a posição do ponteiro para posicionar pelo campo.
      indice += 3;

      // NUMPEDVEN (12)
      campoEmProcessamento = CAB_CAMPOS_040 + "NUMPEDVEN";
      // NUMPEDVEN occupies positions 3 to 14 and is parsed as a long, because twelve digits can
      // exceed the int range. Long.parseLong accepts leading zeros but not spaces, so a
      // blank-padded field raises NumberFormatException.
      numpedven = linha.substring(indice, indice + 12);
      indice += 12;
      // Obtém o dado do arquivo.
      numeroPed = Long.parseLong(numpedven);
      CSIDebug.println("040 - Numero do pedido = [" + numeroPed + "]");

      //      CODFIL (5)
      campoEmProcessamento = CAB_CAMPOS_040 + "CODFIL";
      codfil = linha.substring(indice, indice + 5);
      indice += 5;

      // Integer.parseInt on fixed-width digits turns 00012 into 12, while any space or letter
      // fails the whole record with SDIPIE37.
      codLoja = Integer.parseInt(codfil);
      CSIDebug.println("040 - Codigo da loja = [" + codLoja + "]");

      //      TIPOPED (1)
      campoEmProcessamento = CAB_CAMPOS_040 + "TIPOPED";
      tipoped = linha.substring(indice, indice + 1);
      indice += 1;

      tipoPedido = Integer.parseInt(tipoped);
      CSIDebug.println("040 - Tipo do pedido = [" + tipoPedido + "]");

      //     CODITPROD (10)
      campoEmProcessamento = CAB_CAMPOS_040 + "CODITPROD";
      coditprod = linha.substring(indice, indice + 10);
      indice += 10;

      // A ten-digit code above 2147483647 does not fit an int and also fails with
      // NumberFormatException.
      codProd = Integer.parseInt(coditprod);
      CSIDebug.println("040 - Codigo do item do produto = [" + codProd + "]");

      //      CODEMBAL (1)
      campoEmProcessamento = CAB_CAMPOS_040 + "CODEMBAL";
      codembal = linha.substring(indice, indice + 1);
      indice += 1;

      codigoEmb = Integer.parseInt(codembal);
      CSIDebug.println("040 - Codigo da embalagem = [" + codigoEmb + "]");

      //     PRECOBONUS (15)
      campoEmProcessamento = CAB_CAMPOS_040 + "PRECOBONUS";
      precobonus = linha.substring(indice, indice + 15);
      indice += 15;

      // Money fields carry implied decimals: the digit string is divided by CSIBigDecimal.CEM at
      // scale 2. BigDecimal.ROUND_UNNECESSARY forbids rounding, so the division must come out
      // exact at that scale.
      precoBonusComp = new CSIBigDecimal(precobonus);
      precoBonusComp = precoBonusComp.divide(CSIBigDecimal.CEM, 2, BigDecimal.ROUND_UNNECESSARY);
      CSIDebug.println("040 - Preco Bonus = [" + precoBonusComp.toString() + "]");

      //     PRECO (15)
      campoEmProcessamento = CAB_CAMPOS_040 + "PRECO";
      preco = linha.substring(indice, indice + 15);
      indice += 15;

      precoPraticado = new CSIBigDecimal(preco);
      precoPraticado = precoPraticado.divide(CSIBigDecimal.CEM, 2, BigDecimal.ROUND_UNNECESSARY);

      CSIDebug.println("040 - Preco praticado = [" + precoPraticado.toString() + "]");

      //      VLREBATE (15)
      campoEmProcessamento = CAB_CAMPOS_040 + "VLREBATE";
      vlrebate = linha.substring(indice, indice + 15);
      indice += 15;

      valRepasse = new CSIBigDecimal(vlrebate);
      valRepasse = valRepasse.divide(CSIBigDecimal.CEM, 2, BigDecimal.ROUND_UNNECESSARY);

      CSIDebug.println("040 - Valor de repasse = [" + valRepasse.toString() + "]");

      //     CODCAMPANHA (5)
      campoEmProcessamento = CAB_CAMPOS_040 + "CODCAMPANHA";
      codcampanha = linha.substring(indice, indice + 5);
      indice += 5;

      codigoCamp = Integer.parseInt(codcampanha);
      CSIDebug.println("040 - Codigo da campanha = [" + codigoCamp + "]");

      //      PACRES (4)
      campoEmProcessamento = CAB_CAMPOS_040 + "PACRES";
      pacres = linha.substring(indice, indice + 4);
      indice += 4;

      // The four-digit percentages are scaled the same way as the prices above.
      percAcresc = new CSIBigDecimal(pacres);
      percAcresc = percAcresc.divide(CSIBigDecimal.CEM, 2, BigDecimal.ROUND_UNNECESSARY);

      CSIDebug.println("040 - Percentual de acrescimo = [" + percAcresc.toString() + "]");

      //      PDESC (4)
      campoEmProcessamento = CAB_CAMPOS_040 + "PDESC";
      pdesc = linha.substring(indice, indice + 4);
      indice += 4;

      percDesconto = new CSIBigDecimal(pdesc);
      percDesconto = percDesconto.divide(CSIBigDecimal.CEM, 2, BigDecimal.ROUND_UNNECESSARY);

      CSIDebug.println("040 - Percentual de desconto = [" + percDesconto.toString() + "]");

      //      CODCONS (10)
      campoEmProcessamento = CAB_CAMPOS_040 + "CODCONS";
      codcons = linha.substring(indice, indice + 10);
      indice += 10;

      codigoConsum = Integer.parseInt(codcons);
      CSIDebug.println("040 - Codigo do consumidor = [" + codigoConsum + "]");

      //     DIGCODCONS (1)
      campoEmProcessamento = CAB_CAMPOS_040 + "DIGCODCONS";
      digcodcons = linha.substring(indice, indice + 1);
      indice += 1;

      digitoConsum = Integer.parseInt(digcodcons);
      CSIDebug.println("040 - Digito do consumidor = [" + digitoConsum + "]");

      //      CODFAT (2)
      campoEmProcessamento = CAB_CAMPOS_040 + "CODFAT";
      // CODFAT, the last field, occupies positions 101 and 102, so a 040 line must be at least 103
      // characters long. Any characters beyond that are ignored.
      codfat = linha.substring(indice, indice + 2);

      codigoFat = Integer.parseInt(codfat);
      CSIDebug.println("040 - Codigo do faturamento = [" + codigoFat + "]");

      // The event is created only after every field has parsed, so a failure leaves no half-filled
      // event behind.
      evtBonusComp = new EventoBonusCompanhia();

      //adiciona nsu
      try
      {
        // The NSU is stored as a decimal string, so 7 becomes "7". A rejection is only printed,
        // and conversion continues.
        evtBonusComp.setNSU(nsu + "");
      }
      catch (ExcecaoStringInvalido e)
      {
        CSIDebug.println(e);
        e.printStackTrace();
      }

      evtBonusComp.setNumPedVen(numeroPed);
      evtBonusComp.setCodFil(codLoja);
      evtBonusComp.setTipoPed(tipoPedido);
      evtBonusComp.setCodItProd(codProd);
      evtBonusComp.setCodEmbal(codigoEmb);
      evtBonusComp.setPrecoBonus(precoBonusComp);
      evtBonusComp.setPreco(precoPraticado);
      evtBonusComp.setVlRebate(valRepasse);
      evtBonusComp.setCodCampanha(codigoCamp);
      evtBonusComp.setPAcres(percAcresc);
      evtBonusComp.setPDesc(percDesconto);
      evtBonusComp.setCodCons(codigoConsum);
      evtBonusComp.setDigCodCons(digitoConsum);
      evtBonusComp.setCodFat(codigoFat);

    }
    catch (NumberFormatException e)
    {
      /**** Log de auditoria ****/
      String mensagem = laErroConvNumerica + "040" + laCampoEmProcessamento + campoEmProcessamento;
      // Non-numeric content in a numeric field is logged with the record type and field name, then
      // rethrown as SDIPIE37.
      lop.addOcorrenciaErroMapeamento(null, getCodigoLoja(), "ND", mensagem, e);
      throw new ExcecaoMapeamentoArquivo("SDIPIE37", "", campoEmProcessamento, e);
    }
    catch (IndexOutOfBoundsException e)
    {
      /**** Log de auditoria ****/
      String mensagem = laErroLayout + "040" + laCampoEmProcessamento + campoEmProcessamento;
      // A line too short for the field being read is reported as SDIPIE38.
      lop.addOcorrenciaErroMapeamento(null, getCodigoLoja(), "ND", mensagem, e);
      throw new ExcecaoMapeamentoArquivo("SDIPIE38", "", campoEmProcessamento, e);
    }
    catch (Exception e)
    {
      /**** Log de auditoria ****/
      String mensagem = laErroDesconhecido + "040" + laCampoEmProcessamento + campoEmProcessamento;
      // Any other exception is reported as a generic mapping error naming the same field.
      lop.addOcorrenciaErroMapeamento(null, getCodigoLoja(), "ND", mensagem, e);
      throw new ExcecaoMapeamentoArquivo("EXCECAO DE MAPEAMENTO", "", campoEmProcessamento, e);
    }

    // Every normal path constructs the event, so a value returned from here is never null.
    return evtBonusComp;

  }

  /**
   * Converte o registro 50.
   * 
   * @param linha Linha de texto a ser convertida.
   * @return EventoVinculaServico Evento correspondente ao texto convertido.
   * @throws ExcecaoMapeamentoArquivo Arquivo de entrada em um formato não aceito pelo framework.
   */
  private EventoVinculaServico converteTipo050(String linha, int nsu) throws ExcecaoMapeamentoArquivo
  {
    /*
     * ***************************************************************************** Formato
     * tipo registro(3) CODFILPROD(5) TIPOPEDPROD(1) NUMPEDVENPROD(12)
     * CODITPROD(10) CODFILSERV(5) NUMPEDVENSERV(12) TIPOPEDSERV(1) CODITSERV(10) QTDE(9)
     * VIGENCIA(3) STATUS(1) CODTPSERVINC(5)  *****************************************************************************
     */

    // Variáveis auxiliares, utilizadas para montar o objeto EventoVinculaServico
    EventoVinculaServico evtVincServ = null;

    String codfilprod;

    int codLojaProd = 0;

    String tipopedprod;

    int tipoPedidoProd = 0;

    String numpedvenprod;

    int numeroPedidoProd = 0;

    String coditprod;

    int codigoProduto = 0;

    String codfilserv;

    int codLojaServ = 0;

    String numpedvenserv;

    String tipopedserv;

    String coditserv;

    int codigoServico = 0;

    String qtde;

    CSIBigDecimal quantidade;

    String vigencia;

    int vigProdServ = 0;

    String status;

    int statusReg = 0;

    String codtpservinc;

    // Uses the same offset technique as converteTipo040, consuming fields left to right from
    // position 3.
    int indice = 0;

    String campoEmProcessamento = "";

    try
    {
      //Tipo do registro (3)
      // Avança a posição do ponteiro para posicionar pelo campo.
      indice += 3;

      // CODFILPROD (5)
      campoEmProcessamento = CAB_CAMPOS_050 + "CODFILPROD";
      // CODFILPROD is read at positions 3 to 7 and must consist of digits only.
      codfilprod = linha.substring(indice, indice + 5);
      indice += 5;
      // Obtém o dado do arquivo.
      codLojaProd = Integer.parseInt(codfilprod);
      CSIDebug.println("050 - Codigo da loja do produto = [" + codLojaProd + "]");

      //      TIPOPEDPROD (1)
      campoEmProcessamento = CAB_CAMPOS_050 + "TIPOPEDPROD";
      tipopedprod = linha.substring(indice, indice + 1);
      indice += 1;

      tipoPedidoProd = Integer.parseInt(tipopedprod);
      CSIDebug.println("050 - Tipo do pedido do produto = [" + tipoPedidoProd + "]");

      //      NUMPEDVENPROD (12)
      campoEmProcessamento = CAB_CAMPOS_050 + "NUMPEDVENPROD";
      numpedvenprod = linha.substring(indice, indice + 12);
      indice += 12;

      // NUMPEDVENPROD is twelve digits but is parsed as an int, so only values up to 2147483647
      // convert. Larger values raise NumberFormatException and surface as SDIPIE37.
      numeroPedidoProd = Integer.parseInt(numpedvenprod);
      CSIDebug.println("050 - Numero do pedido do produto = [" + numeroPedidoProd + "]");

      //     CODITPROD (10)
      campoEmProcessamento = CAB_CAMPOS_050 + "CODITPROD";
      coditprod = linha.substring(indice, indice + 10);
      indice += 10;

      codigoProduto = Integer.parseInt(coditprod);
      CSIDebug.println("050 - Codigo do produto = [" + codigoProduto + "]");

      //     CODFILSERV (5)
      campoEmProcessamento = CAB_CAMPOS_050 + "CODFILSERV";
      codfilserv = linha.substring(indice, indice + 5);
      indice += 5;

      codLojaServ = Integer.parseInt(codfilserv);
      CSIDebug.println("050 - Codigo da loja do servico = [" + codLojaServ + "]");

      //      NUMPEDVENSERV (12)
      campoEmProcessamento = CAB_CAMPOS_050 + "NUMPEDVENSERV";
      // The service-side order number and order type are kept as raw text, unlike the product-side
      // fields, so spaces or letters in them are accepted.
      numpedvenserv = linha.substring(indice, indice + 12);
      indice += 12;

      CSIDebug.println("050 - Numero do pedido do servico = [" + numpedvenserv + "]");

      //      TIPOPEDSERV (1)
      campoEmProcessamento = CAB_CAMPOS_050 + "TIPOPEDSERV";
      tipopedserv = linha.substring(indice, indice + 1);
      indice += 1;

      CSIDebug.println("050 - Tipo do pedido do servico = [" + tipopedserv + "]");

      //      CODITSERV (10)
      campoEmProcessamento = CAB_CAMPOS_050 + "CODITSERV";
      coditserv = linha.substring(indice, indice + 10);
      indice += 10;

      codigoServico = Integer.parseInt(coditserv);
      CSIDebug.println("050 - Codigo do servico = [" + codigoServico + "]");

      //     QTDE (9)
      campoEmProcessamento = CAB_CAMPOS_050 + "QTDE";
      qtde = linha.substring(indice, indice + 9);
      indice += 9;

      quantidade = new CSIBigDecimal(qtde);
      // QTDE has three implied decimals: 000012500 divided by 1000 at scale 3 gives 12.500.
      quantidade = quantidade.divide(new CSIBigDecimal("1000"), 3, BigDecimal.ROUND_UNNECESSARY);

      CSIDebug.println("050 - Quantidade = [" + quantidade.toString() + "]");

      //     VIGENCIA (3)
      campoEmProcessamento = CAB_CAMPOS_050 + "VIGENCIA";
      vigencia = linha.substring(indice, indice + 3);
      indice += 3;

      vigProdServ = Integer.parseInt(vigencia);
      CSIDebug.println("050 - Vigencia = [" + vigProdServ + "]");

      //      STATUS (1)
      campoEmProcessamento = CAB_CAMPOS_050 + "STATUS";
      status = linha.substring(indice, indice + 1);
      indice += 1;

      // STATUS is a single digit at position 71, just after the three-digit VIGENCIA.
      statusReg = Integer.parseInt(status);
      CSIDebug.println("050 - Status = [" + statusReg + "]");

      //      CODTPSERVINC (5)
      campoEmProcessamento = CAB_CAMPOS_050 + "CODTPSERVINC";
      // CODTPSERVINC spans positions 72 to 76 and is kept as text, so a 050 line needs at least 77
      // characters.
      codtpservinc = linha.substring(indice, indice + 5);

      CSIDebug.println("050 - codtpservinc = [" + codtpservinc + "]");

      // Built only after all fields have parsed. The service order number, order type and link
      // type go in as the strings read above.
      evtVincServ = new EventoVinculaServico();

      //adiciona nsu
      try
      {
        evtVincServ.setNSU(nsu + "");
      }
      catch (ExcecaoStringInvalido e)
      {
        CSIDebug.println(e);
        e.printStackTrace();
      }

      evtVincServ.setCodFilProd(codLojaProd);
      evtVincServ.setTipoPedProd(tipoPedidoProd);
      evtVincServ.setNumPedVenProd(numeroPedidoProd);
      evtVincServ.setCodItProd(codigoProduto);
      evtVincServ.setCodFilServ(codLojaServ);
      evtVincServ.setNumPedVenServ(numpedvenserv);
      evtVincServ.setTipoPedServ(tipopedserv);
      evtVincServ.setCodItServ(codigoServico);
      evtVincServ.setQtde(quantidade);
      evtVincServ.setVigencia(vigProdServ);
      evtVincServ.setStatus(statusReg);
      evtVincServ.setCodTipoServVinc(codtpservinc);
    }
    catch (NumberFormatException e)
    {
      /**** Log de auditoria ****/
      String mensagem = laErroConvNumerica + "050" + laCampoEmProcessamento + campoEmProcessamento;
      lop.addOcorrenciaErroMapeamento(null, getCodigoLoja(), "ND", mensagem, e);
      throw new ExcecaoMapeamentoArquivo("SDIPIE37", "", campoEmProcessamento, e);
    }
    catch (IndexOutOfBoundsException e)
    {
      /**** Log de auditoria ****/
      String mensagem = laErroLayout + "050" + laCampoEmProcessamento + campoEmProcessamento;
      lop.addOcorrenciaErroMapeamento(null, getCodigoLoja(), "ND", mensagem, e);
      throw new ExcecaoMapeamentoArquivo("SDIPIE38", "", campoEmProcessamento, e);
    }
    catch (Exception e)
    {
      /**** Log de auditoria ****/
      String mensagem = laErroDesconhecido + "050" + laCampoEmProcessamento + campoEmProcessamento;
      lop.addOcorrenciaErroMapeamento(null, getCodigoLoja(), "ND", mensagem, e);
      throw new ExcecaoMapeamentoArquivo("EXCECAO DE MAPEAMENTO", "", campoEmProcessamento, e);
    }

    return evtVincServ;

  }
  
  /*
   * (non-Javadoc)
   * @see com.fensaro.components.sdi.frameworkexportacao.MapArquivoGeral#identificaMapeador(java.lang.String)
   */
  public boolean identificaMapeador(String nomeArquivo)
  {

    /** Flag de retorno. */
    boolean retorno = false;

    // Reads the file until its first sale or order header. Blank lines and lines of other types
    // are passed over, and that first header alone decides the answer.
    CSIDebug.println("MapArquivoTransacaoVenda.identificaMapeador() - nomeArquivo:" + nomeArquivo);

    FileReader fr = null;

    BufferedReader br = null;

    try
    {
      // A failure to open or read the file leaves the answer false, because the IO handlers below
      // are empty.
      fr = new FileReader(nomeArquivo);

      br = new BufferedReader(fr);

      String linha;

      while ((linha = br.readLine()) != null)
      {
        if (!linha.trim().equals(""))
        {
          // In a 010 line the one-character STATUS field lies at index 519, the same offset
          // converteTipo010 reaches after the fixed fields before it. A line shorter than 520
          // characters, or a non-digit there, throws an unchecked exception that this method does
          // not catch.
          if (linha.startsWith(MapArquivoTransacaoVenda.TIPO_CAB_VENDA))
          {
            /**
             * Recupera o status da NF a partir do registro 010, localizado no seguinte intervalo de
             * posições: [519 : 520]
             * 
             */
            String status = linha.substring(519, 520);

            CSIDebug.println("MapArquivoTransacaoVenda.identificaMapeador() - status:" + status);

            /** Verifica se trata-se de uma venda processada. */
            if (Integer.parseInt(status) == MapArquivoTransacaoVenda.STATUS_VENDA_PROCESSADA)
            {
              // Only status 2 accepts a 010 file; a 1 at index 519, for example, leaves the result
              // false.
              retorno = true;
              CSIDebug.println("MapArquivoTransacaoVenda.identificaMapeador() - EH UMA VENDA PROCESSADA.");
            }
            // Stops at the first 010 line even when it is rejected, so a later 011 line cannot
            // change the answer.
            break;
          }
          else if (linha.startsWith(MapArquivoTransacaoVenda.TIPO_CAB_PEDIDO))
          {
            // An order header is accepted without any status check.
            retorno = true;
            CSIDebug.println("MapArquivoTransacaoVenda.identificaMapeador() - EH UMA VENDA CUPOM NAO FISCAL.");
            break;
          }
        }
      }
    }
    catch (FileNotFoundException e)
    {

    }
    catch (IOException e)
    {

    }
    finally
    {
      try
      {
        if (br != null)
        {
          br.close();
        }
        if (fr != null)
        {
          fr.close();
        }
      }
      catch (IOException e)
      {

      }
    }

    // Also false when the file contains no 010 or 011 line at all.
    return retorno;
  }

  /**
   * Converte o registro 20.
   * 
   * @param linha Linha de texto a ser convertida.
   * @return ItemRegistradoExtensivel Item correspondente ao texto convertido.
   * @throws ExcecaoMapeamentoArquivo Arquivo de entrada em um formato não aceito pelo framework.
   */
  private ItemRegistradoExtensivel converteTipo020(String linha, int nsu) throws ExcecaoMapeamentoArquivo
  {
    /*     ******************************************************************************
     *      Formato
     *      tipo registro(3), CODFIL(5), TPNOTA(3), NUMNOTA(6), NUMCOMP(3), DTNOTA(8), CODITPROD(10), ITEM(4),
     *QTCOMP(9), PRECOUNIT(15), ALIQICM(4), ALIQICMSUB(7), ALIQICMSRED(7), VLIPI(18), LOCAL(2), TPDEPOS(1), PORCIPI(9), CUBAGEM(8), CODEMBAL(1), DPI(11), 
     *NUMPEDVEN(12), HRDTEXP(14), PRECJUR(15), QTDEVOL(9), PRECOUNITLIQ(17), VLSUPINF(8), CMUP(15), MEDGER(15), HRHORA(6) 
     *CODSITPROD(2), RESEARV1(5), ALIQICMSUBUF(7), RESEARV2(5), VLBASEICMS(15), VLISENTO(15), VLNTRIBUT(15), 
     *VLOUTRAS(15), VLICM(15), VLBASEICMSSUB(15), VLDESCITEM(15), VLDESCITEMRAT(15), CODPROM(6) 
     *QTEMB(4), VLBASEICMSF(15), VLISENTOF(15), VLNTRIBUTF(15), VLOUTRASF(15), VLICMF(15), VLBASEICMSSUBF(15)
     *VLICMRETF(15), VLDESPACES(15), VLOUTDESP(15), QTCONSIG(15), CODITPRODKIT(10), CODVENDR(10), VLISS(15) 
     *CODNATOP(3), CODNATOPDIF(3), CODNATOPCOMPL(2), CODNATOPDIFCOMPL(2), CTF(2), VLTOTITEM(15)
     *VLMONTAGEM(15), CODDESPMONTAG(3), CUE(17), CODPROD(10)
     *     ******************************************************************************
     */

    // Variáveis auxiliares, utilizadas para montar o objeto ItemRegistradoExtensivel
    ItemRegistradoExtensivel itemReg = null;

    int tpNota;

    String tipoNotaItemStr;

    CSIBigDecimal vlIpi;

    String localStr;

    int local;

    String tpDepos;

    CSIBigDecimal porCipi;

    String porCipiStr;

    CSIBigDecimal cubagem;

    String cubagemStr;

    int codEmbal;

    String codEmbalStr;

    CSIBigDecimal cmup;

    String cmupStr;

    CSIBigDecimal vliDespaces;

    String vliDespacesStr;

    CSIBigDecimal vliOutDesp;

    String vliOutDespStr;

    CSIBigDecimal medGer;

    String medGerStr;

    CSIBigDecimal qtdConsig;

    String qtdConsigStr;

    int codNatopDif;

    String codNatopDifStr;

    int codNatopCompl;

    String codNatopComplStr;

    int codNatopDifCompl;

    String codNatopDifComplStr;

    CSIBigDecimal vlMontagem;

    String vlMontagemStr;

    int codDespMontag;

    String codDespMontagStr;

    CSIBigDecimal cue;

    String cueStr;

    // Dados dos itens.
    String numpedven;

    ChaveString codVendedor;

    CSIBigDecimal valorIss;

    CSIBigDecimal qtdItens;

    CSIBigDecimal precoUnitLiquido;

    CSIBigDecimal descPerc;

    CSIBigDecimal valorSupInf;

    CSIBigDecimal aliquotaIcms;

    CSIBigDecimal aliquotaIcmsSub;

    CSIBigDecimal aliquotaIcmsRed;

    CSIBigDecimal aliquotaIcmsSubF;

    CSIBigDecimal valorIcms;

    CSIBigDecimal valorBaseIcms;

    CSIBigDecimal valorBaseIcmsF;

    CSIBigDecimal valorBaseIcmsSub;

    CSIBigDecimal valorBaseIcmsSubF;

    CSIBigDecimal valorIsento;

    CSIBigDecimal valorNaoTrib;

    CSIBigDecimal valorOutras;

    CSIBigDecimal valJuros;

    CSIBigDecimal precoPraticado;

    CSIBigDecimal quantDevolvida;

    CSIBigDecimal valorIcmsF;

    CSIBigDecimal valorIsentoF;

    CSIBigDecimal valorNaoTribF;

    CSIBigDecimal valorOutrasF;

    CSIBigDecimal valorIcmsRetF;

    CSIBigDecimal descItem;

    CSIBigDecimal descRateado;

    CSIBigDecimal valorTotalItem;

    CSIBigDecimal qtembvenda;

    int numSeqItem;

    String codsitprod;

    String ctf;

    String codprom;

    Hora horaItemReg;

    String coditprod;
    
    String codigoPaiDoItem;

    String codnatop;

    String coditprodkit;

    // Offset cursor for the 020 layout. Several fields are skipped by advancing it without
    // reading, so TPNOTA starts at position 8 and CODITPROD at 28.
    int indice = 0;

    String campoEmProcessamento = "";

    try
    {
      //Tipo do registro (3)
      // Avança a posição do ponteiro para posicionar pelo campo.
      indice += 3;

      //     CODFIL (5)
      indice += 5;

      //       TPNOTA (3)
      campoEmProcessamento = CAB_CAMPOS_020 + "TPNOTA";
      // TPNOTA is read at positions 8 to 10; the CODFIL field before it is skipped and never
      // checked.
      tipoNotaItemStr = linha.substring(indice, indice + 3);
      tpNota = Integer.parseInt(tipoNotaItemStr);
      CSIDebug.println("020 - Tipo da nota = [" + tpNota + "]");
      indice += 3;

      //NUMNOTA (6), DTNOTA (8) e NUMCOMP (3) nao aproveitados
      indice += 6;
      indice += 8;
      indice += 3;

      //CODITPROD (10)
      campoEmProcessamento = CAB_CAMPOS_020 + "CODITPROD";
      // CODITPROD is kept as its ten raw characters, leading zeros included. It later becomes both
      // the ProdutoTransacao key and the CodGeral passed to setNscu.
      coditprod = linha.substring(indice, indice + 10);
      indice += 10;

      //ITEM (4)
      campoEmProcessamento = CAB_CAMPOS_020 + "ITEM";
      // ITEM becomes the sequence number of the ItemTransacao, so 0003 gives 3.
      String item = linha.substring(indice, indice + 4);
      indice += 4;

      //Variável que guarda o número sequencial do item.
      numSeqItem = Integer.parseInt(item);
      CSIDebug.println("020 - Numero sequencial do item = [" + numSeqItem + "]");

      //QTCOMP (9)
      campoEmProcessamento = CAB_CAMPOS_020 + "QTCOMP";
      String qtcomp = linha.substring(indice, indice + 9);
      indice += 9;

      // QTCOMP has three implied decimals: 000002500 divided by 1000 at scale 3 gives 2.500.
      qtdItens = new CSIBigDecimal(qtcomp);
      qtdItens = qtdItens.divide(new CSIBigDecimal("1000"), 3, BigDecimal.ROUND_UNNECESSARY);
      CSIDebug.println("020 - Quantidade vendida = [" + qtdItens.toString() + "]");

      //      PRECOUNIT (15)
      campoEmProcessamento = CAB_CAMPOS_020 + "PRECOUNIT";
      String precounit = linha.substring(indice, indice + 15);
      indice += 15;

      // PRECOUNIT is scaled to two decimals with CSIBigDecimal.CEM, like every scale-2 money field
      // in this record.
      precoPraticado = new CSIBigDecimal(precounit);
      precoPraticado = precoPraticado.divide(CSIBigDecimal.CEM, 2, BigDecimal.ROUND_UNNECESSARY);

      CSIDebug.println("020 - Preco Praticado = [" + precoPraticado.toString() + "]");

      //ALIQICM(4)
      campoEmProcessamento = CAB_CAMPOS_020 + "ALIQICM";
      String aliqicm = linha.substring(indice, indice + 4);
      indice += 4;

      aliquotaIcms = new CSIBigDecimal(aliqicm);
      aliquotaIcms = aliquotaIcms.divide(CSIBigDecimal.CEM, 2, BigDecimal.ROUND_UNNECESSARY);
      CSIDebug.println("020 - Aliquota ICMS = [" + aliquotaIcms.toString() + "]");

      //      ALIQICM SUB (7)
      campoEmProcessamento = CAB_CAMPOS_020 + "ALIQICMSUB";
      String aliqicmsub = linha.substring(indice, indice + 7);
      indice += 7;

      // The substitute and reduced ICMS rates carry four implied decimals: 0001800 divided by
      // 10000 at scale 4 gives 0.1800.
      aliquotaIcmsSub = new CSIBigDecimal(aliqicmsub);
      aliquotaIcmsSub = aliquotaIcmsSub.divide(new CSIBigDecimal("10000"), 4, BigDecimal.ROUND_UNNECESSARY);

      CSIDebug.println("020 - Aliquota ICMS Substituido = [" + aliquotaIcmsSub.toString() + "]");

      //ALIQICM RED (7)
      campoEmProcessamento = CAB_CAMPOS_020 + "ALIQICMRED";
      String aliqicmred = linha.substring(indice, indice + 7);
      indice += 7;

      aliquotaIcmsRed = new CSIBigDecimal(aliqicmred);
      aliquotaIcmsRed = aliquotaIcmsRed.divide(new CSIBigDecimal("10000"), 4, BigDecimal.ROUND_UNNECESSARY);

      CSIDebug.println("020 - Aliquota ICMS Reduzido = [" + aliquotaIcmsRed.toString() + "]");

      //            VLIPI (18)
      campoEmProcessamento = CAB_CAMPOS_020 + "VLIPI";
      // VLIPI is 18 digits with five implied decimals, divided by 100000 at scale 5. The offset is
      // advanced only after parsing, which makes no difference because the substring was already
      // taken.
      String vlIpiStr = linha.substring(indice, indice + 18);

      vlIpi = new CSIBigDecimal(vlIpiStr);

      vlIpi = vlIpi.divide(new CSIBigDecimal("100000"), 5, BigDecimal.ROUND_UNNECESSARY);
      CSIDebug.println("020 - Valor do IPI = [" + vlIpi.toString() + "]");
      indice += 18;

      //LOCAL (2)
      campoEmProcessamento = CAB_CAMPOS_020 + "LOCAL";
      localStr = linha.substring(indice, indice + 2);
      // LOCAL must be two digits; the TPDEPOS field after it is kept as a single raw character.
      local = Integer.parseInt(localStr);
      CSIDebug.println("020 - Local = [" + local + "]");
      indice += 2;

      //      TPDEPOS (1)
      campoEmProcessamento = CAB_CAMPOS_020 + "TPDEPOS";
      tpDepos = linha.substring(indice, indice + 1);
      CSIDebug.println("020 - Tp Deposito = [" + tpDepos + "]");
      indice += 1;

      //            PORCIPI (9)
      campoEmProcessamento = CAB_CAMPOS_020 + "PORCIPI";
      porCipiStr = linha.substring(indice, indice + 9);
      // PORCIPI keeps six implied decimals: 000150000 divided by 1000000 gives 0.150000.
      porCipi = new CSIBigDecimal(porCipiStr);
      porCipi = porCipi.divide(new CSIBigDecimal("1000000"), 6, BigDecimal.ROUND_UNNECESSARY);
      CSIDebug.println("020 - Por Cipi = [" + porCipi.toString() + "]");
      indice += 9;

      //            CUBAGEM (8)
      campoEmProcessamento = CAB_CAMPOS_020 + "CUBAGEM";
      cubagemStr = linha.substring(indice, indice + 8);
      // CUBAGEM keeps four implied decimals: 00012345 divided by 10000 gives 1.2345.
      cubagem = new CSIBigDecimal(cubagemStr);
      cubagem = cubagem.divide(new CSIBigDecimal("10000"), 4, BigDecimal.ROUND_UNNECESSARY);
      CSIDebug.println("020 - Cubagem = [" + cubagem.toString() + "]");
      indice += 8;

      //            CODEMBAL (1)
      campoEmProcessamento = CAB_CAMPOS_020 + "CODEMBAL";
      codEmbalStr = linha.substring(indice, indice + 1);
      codEmbal = Integer.parseInt(codEmbalStr);
      CSIDebug.println("020 - Cod Embal = [" + codEmbal + "]");
      indice += 1;

      //DPI (11)
      campoEmProcessamento = CAB_CAMPOS_020 + "DPI";
      String dpi = linha.substring(indice, indice + 11);
      indice += 11;

      // DPI has nine implied decimals: 00050000000 divided by 1000000000 gives 0.050000000.
      descPerc = new CSIBigDecimal(dpi);
      descPerc = descPerc.divide(new CSIBigDecimal("1000000000"), 9, BigDecimal.ROUND_UNNECESSARY);
      CSIDebug.println("020 - Desconto percentual = [" + descPerc.toString() + "]");
      indice += 1;

      //NUMPEDVEN (12)
      campoEmProcessamento = CAB_CAMPOS_020 + "NUMPEDVEN";
      // NUMPEDVEN stays a string and becomes the order number of the ItemTransacao. The 15
      // characters after it are skipped without being read.
      numpedven = linha.substring(indice, indice + 12);
      indice += 12;

      //Campo não aproveitado (15)
      indice += 15;

      //            PRECJUR (15)
      campoEmProcessamento = CAB_CAMPOS_020 + "PRECJUR";
      String precjur = linha.substring(indice, indice + 15);
      indice += 15;

      // The interest or surcharge value is a two-decimal money field.
      valJuros = new CSIBigDecimal(precjur);
      valJuros = valJuros.divide(CSIBigDecimal.CEM, 2, BigDecimal.ROUND_UNNECESSARY);
      CSIDebug.println("020 - Valor do juros ou acrescimo = [" + valJuros.toString() + "]");

      //      QTDEVOL (9)
      campoEmProcessamento = CAB_CAMPOS_020 + "QTDEVOL";
      String qtdevol = linha.substring(indice, indice + 9);
      indice += 9;

      // The returned quantity uses the same three-decimal scaling as QTCOMP.
      quantDevolvida = new CSIBigDecimal(qtdevol);
      quantDevolvida = quantDevolvida.divide(new CSIBigDecimal("1000"), 3, BigDecimal.ROUND_UNNECESSARY);

      CSIDebug.println("020 - Quantidade devolvida = [" + quantDevolvida.toString() + "]");

      //      PRECOUNITLIQ (17)
      campoEmProcessamento = CAB_CAMPOS_020 + "PRECOUNITLIQ";
      String precounitliq = linha.substring(indice, indice + 17);
      indice += 17;

      // PRECOUNITLIQ is 17 digits with four implied decimals, so 00000000000125000 gives 12.5000.
      precoUnitLiquido = new CSIBigDecimal(precounitliq);
      precoUnitLiquido = precoUnitLiquido.divide(new CSIBigDecimal("10000"), 4, BigDecimal.ROUND_UNNECESSARY);

      CSIDebug.println("020 - Preco unitario liquido = [" + precoUnitLiquido.toString() + "]");

      //      VLSUPINF (8)
      campoEmProcessamento = CAB_CAMPOS_020 + "VLSUPINF";
      String vlsupinf = linha.substring(indice, indice + 8);
      indice += 8;

      valorSupInf = new CSIBigDecimal(vlsupinf);
      valorSupInf = valorSupInf.divide(CSIBigDecimal.CEM, 2, BigDecimal.ROUND_UNNECESSARY);

      CSIDebug.println("020 - Valor de suporte informatico = [" + valorSupInf.toString() + "]");

      //            CMUP (15)
      campoEmProcessamento = CAB_CAMPOS_020 + "CMUP";
      cmupStr = linha.substring(indice, indice + 15);
      // CMUP and MEDGER are both 15 digits with four implied decimals.
      cmup = new CSIBigDecimal(cmupStr);
      cmup = cmup.divide(new CSIBigDecimal("10000"), 4, BigDecimal.ROUND_UNNECESSARY);
      CSIDebug.println("020 - Cmup = [" + cmup.toString() + "]");
      indice += 15;

      //            MEDGER (15)
      campoEmProcessamento = CAB_CAMPOS_020 + "MEDGER";
      medGerStr = linha.substring(indice, indice + 15);
      medGer = new CSIBigDecimal(medGerStr);
      medGer = medGer.divide(new CSIBigDecimal("10000"), 4, BigDecimal.ROUND_UNNECESSARY);
      CSIDebug.println("020 - Med Ger = [" + medGer.toString() + "]");
      indice += 15;

      //HRHORA (6)
      campoEmProcessamento = CAB_CAMPOS_020 + "HRHORA";
      // Eight characters are skipped before HRHORA is read, so the time starts at position 249.
      indice += 8;
      String hrhora = linha.substring(indice, indice + 6);
      indice += 6;

      // HRHORA is HHMMSS: 143005 splits into 14, 30 and 5, which Hora then checks.
      int hor = Integer.parseInt(hrhora.substring(0, 2));
      int min = Integer.parseInt(hrhora.substring(2, 4));
      int seg = Integer.parseInt(hrhora.substring(4));

      horaItemReg = null;
      try
      {
        // An out-of-range hour, minute or second is rethrown with the Hora exception's own code
        // and the HRHORA label.
        horaItemReg = new Hora(hor, min, seg);
      }
      catch (ExcecaoHorasInvalida e)
      {
        throw new ExcecaoMapeamentoArquivo(e.getCodigo(), "", campoEmProcessamento, e);
      }
      catch (ExcecaoMinutosInvalido e)
      {
        throw new ExcecaoMapeamentoArquivo(e.getCodigo(), "", campoEmProcessamento, e);
      }
      catch (ExcecaoSegundosInvalido e)
      {
        throw new ExcecaoMapeamentoArquivo(e.getCodigo(), "", campoEmProcessamento, e);
      }
      CSIDebug.println("020 - Hora do item = [" + hrhora + "]");

      //CODSITPROD (2)
      campoEmProcessamento = CAB_CAMPOS_020 + "CODSITPROD";
      // The situation code is kept as two raw characters. The five reserved characters after it
      // are skipped, so ALIQICMSUBUF starts at 262.
      codsitprod = linha.substring(indice, indice + 2);
      indice += 2;

      CSIDebug.println("020 - Codigo da situacao do produto = [" + codsitprod + "]");

      //RESEARV1 (5)
      indice += 5;

      //      ALIQICMSUBUF (7)
      campoEmProcessamento = CAB_CAMPOS_020 + "ALIQICMSUBUF";
      String aliqicmsubuf = linha.substring(indice, indice + 7);
      indice += 7;

      // ALIQICMSUBUF uses the same four-decimal scaling as ALIQICMSUB.
      aliquotaIcmsSubF = new CSIBigDecimal(aliqicmsubuf);
      aliquotaIcmsSubF = aliquotaIcmsSubF.divide(new CSIBigDecimal("10000"), 4, BigDecimal.ROUND_UNNECESSARY);

      CSIDebug.println("020 - Aliquota de ICMS substituido F = [" + aliquotaIcmsSubF.toString() + "]");

      //RESEARV2 (5)
      indice += 5;

      //     VLBASEICMS (15)
      campoEmProcessamento = CAB_CAMPOS_020 + "VLBASEICMS";
      String vlbaseicms = linha.substring(indice, indice + 15);
      indice += 15;

      // The base, exempt, untaxed, other and ICMS values in this run are 15-digit, two-decimal
      // money fields.
      valorBaseIcms = new CSIBigDecimal(vlbaseicms);
      valorBaseIcms = valorBaseIcms.divide(CSIBigDecimal.CEM, 2, BigDecimal.ROUND_UNNECESSARY);

      CSIDebug.println("020 - Valor base ICMS = [" + valorBaseIcms.toString() + "]");

      //      VLISENTO (15)
      campoEmProcessamento = CAB_CAMPOS_020 + "VLISENTO";
      String vlisento = linha.substring(indice, indice + 15);
      indice += 15;

      valorIsento = new CSIBigDecimal(vlisento);
      valorIsento = valorIsento.divide(CSIBigDecimal.CEM, 2, BigDecimal.ROUND_UNNECESSARY);

      CSIDebug.println("020 - Valor isento = [" + valorIsento.toString() + "]");

      //      VLNTRIBUT (15)
      campoEmProcessamento = CAB_CAMPOS_020 + "VLNTRIBUT";
      String vlntribut = linha.substring(indice, indice + 15);
      indice += 15;

      valorNaoTrib = new CSIBigDecimal(vlntribut);
      valorNaoTrib = valorNaoTrib.divide(CSIBigDecimal.CEM, 2, BigDecimal.ROUND_UNNECESSARY);

      CSIDebug.println("020 - Valor nao tributado = [" + valorNaoTrib.toString() + "]");

      //      VLOUTRAS (15)
      campoEmProcessamento = CAB_CAMPOS_020 + "VLOUTRAS";
      String vloutras = linha.substring(indice, indice + 15);
      indice += 15;

      valorOutras = new CSIBigDecimal(vloutras);
      valorOutras = valorOutras.divide(CSIBigDecimal.CEM, 2, BigDecimal.ROUND_UNNECESSARY);

      CSIDebug.println("020 - Valor de outras despesas = [" + valorOutras.toString() + "]");

      //      VLICM (15)
      campoEmProcessamento = CAB_CAMPOS_020 + "VLICM";
      String vlicm = linha.substring(indice, indice + 15);
      indice += 15;

      valorIcms = new CSIBigDecimal(vlicm);
      valorIcms = valorIcms.divide(CSIBigDecimal.CEM, 2, BigDecimal.ROUND_UNNECESSARY);

      CSIDebug.println("020 - Valor ICMS = [" + valorIcms.toString() + "]");

      //VLBASEICMSSUB (15)
      campoEmProcessamento = CAB_CAMPOS_020 + "VLBASEICMSSUB";
      String vlbaseicmssub = linha.substring(indice, indice + 15);
      indice += 15;

      valorBaseIcmsSub = new CSIBigDecimal(vlbaseicmssub);
      valorBaseIcmsSub = valorBaseIcmsSub.divide(CSIBigDecimal.CEM, 2, BigDecimal.ROUND_UNNECESSARY);

      CSIDebug.println("020 - Valor base ICMS substituido = [" + valorBaseIcmsSub.toString() + "]");

      //      VLDESCITEM (15)
      campoEmProcessamento = CAB_CAMPOS_020 + "VLDESCITEM";
      String vldescitem = linha.substring(indice, indice + 15);
      indice += 15;

      // The item discount and the prorated discount use five implied decimals, unlike the two of
      // the money fields before them. The item discount is also the ItemTransacao discount.
      descItem = new CSIBigDecimal(vldescitem);
      descItem = descItem.divide(new CSIBigDecimal("100000"), 5, BigDecimal.ROUND_UNNECESSARY);

      CSIDebug.println("020 - Desconto no Item = [" + descItem + "]");

      //      VLDESCITEMRAT (15)
      campoEmProcessamento = CAB_CAMPOS_020 + "VLDESCITEMRAT";
      String vldescitemrat = linha.substring(indice, indice + 15);
      indice += 15;

      descRateado = new CSIBigDecimal(vldescitemrat);
      descRateado = descRateado.divide(new CSIBigDecimal("100000"), 5, BigDecimal.ROUND_UNNECESSARY);

      CSIDebug.println("020 - Desconto rateado = [" + descRateado.toString() + "]");

      //      CODPROM (6)
      campoEmProcessamento = CAB_CAMPOS_020 + "CODPROM";
      // The promotion code is kept as six raw characters.
      codprom = linha.substring(indice, indice + 6);
      indice += 6;

      CSIDebug.println("020 - Codigo da promocao = [" + codprom + "]");

      //      QTEMB (4)
      campoEmProcessamento = CAB_CAMPOS_020 + "QTEMB";
      String qtemb = linha.substring(indice, indice + 4);
      indice += 4;

      // QTEMB is taken unscaled, so 0012 gives 12. It becomes the quantity of the product's sale
      // packaging.
      qtembvenda = new CSIBigDecimal(qtemb);
      CSIDebug.println("020 - Quant. emb. venda = [" + qtembvenda.toString() + "]");

      //VLBASEICMSF (15)
      campoEmProcessamento = CAB_CAMPOS_020 + "VLBASEICMSF";
      String vlbaseicmsf = linha.substring(indice, indice + 15);
      indice += 15;

      // The F-suffixed values have the same widths as the fields above but use four implied
      // decimals instead of two.
      valorBaseIcmsF = new CSIBigDecimal(vlbaseicmsf);
      valorBaseIcmsF = valorBaseIcmsF.divide(new CSIBigDecimal("10000"), 4, BigDecimal.ROUND_UNNECESSARY);

      CSIDebug.println("020 - Valor base ICMS F = [" + valorBaseIcmsF.toString() + "]");

      //      VLISENTOF (15)
      campoEmProcessamento = CAB_CAMPOS_020 + "VLISENTOF";
      String vlisentof = linha.substring(indice, indice + 15);
      indice += 15;

      valorIsentoF = new CSIBigDecimal(vlisentof);
      valorIsentoF = valorIsentoF.divide(new CSIBigDecimal("10000"), 4, BigDecimal.ROUND_UNNECESSARY);

      CSIDebug.println("020 - Valor isento F = [" + valorIsentoF.toString() + "]");

      //      VLNTRIBUTF (15)
      campoEmProcessamento = CAB_CAMPOS_020 + "VLNTRIBUTF";
      String vlntributf = linha.substring(indice, indice + 15);
      indice += 15;

      valorNaoTribF = new CSIBigDecimal(vlntributf);
      valorNaoTribF = valorNaoTribF.divide(new CSIBigDecimal("10000"), 4, BigDecimal.ROUND_UNNECESSARY);

      CSIDebug.println("020 - Valor nao tributado F = [" + valorNaoTribF.toString() + "]");

      //      VLOUTRASF (15)
      campoEmProcessamento = CAB_CAMPOS_020 + "VLOUTRASF";
      String vloutrasf = linha.substring(indice, indice + 15);
      indice += 15;

      valorOutrasF = new CSIBigDecimal(vloutrasf);
      valorOutrasF = valorOutrasF.divide(new CSIBigDecimal("10000"), 4, BigDecimal.ROUND_UNNECESSARY);

      CSIDebug.println("020 - Valor de outras despesas F = [" + valorOutrasF.toString() + "]");

      //      VLICMF (15)
      campoEmProcessamento = CAB_CAMPOS_020 + "VLICMF";
      String vlicmf = linha.substring(indice, indice + 15);
      indice += 15;

      valorIcmsF = new CSIBigDecimal(vlicmf);
      valorIcmsF = valorIcmsF.divide(new CSIBigDecimal("10000"), 4, BigDecimal.ROUND_UNNECESSARY);

      CSIDebug.println("020 - Valor ICMS F = [" + valorIcmsF.toString() + "]");

      //VLBASEICMSSUBF (15)
      campoEmProcessamento = CAB_CAMPOS_020 + "VLBASEICMSSUBF";
      String vlbaseicmssubf = linha.substring(indice, indice + 15);
      indice += 15;

      valorBaseIcmsSubF = new CSIBigDecimal(vlbaseicmssubf);
      valorBaseIcmsSubF = valorBaseIcmsSubF.divide(new CSIBigDecimal("10000"), 4, BigDecimal.ROUND_UNNECESSARY);

      CSIDebug.println("020 - Valor base ICMS substituido F = [" + valorBaseIcmsSubF.toString() + "]");

      //VLICMRETF (15)
      campoEmProcessamento = CAB_CAMPOS_020 + "VLICMRETF";
      String vlicmretf = linha.substring(indice, indice + 15);
      indice += 15;

      valorIcmsRetF = new CSIBigDecimal(vlicmretf);
      valorIcmsRetF = valorIcmsRetF.divide(new CSIBigDecimal("10000"), 4, BigDecimal.ROUND_UNNECESSARY);

      CSIDebug.println("020 - Valor ICMS retido F = [" + valorIcmsRetF.toString() + "]");

      //            VLDESPACES (15)
      campoEmProcessamento = CAB_CAMPOS_020 + "VLDESPACES";
      vliDespacesStr = linha.substring(indice, indice + 15);
      indice += 15;
      // VLDESPACES and VLOUTDESP also carry four implied decimals.
      vliDespaces = new CSIBigDecimal(vliDespacesStr);
      vliDespaces = vliDespaces.divide(new CSIBigDecimal("10000"), 4, BigDecimal.ROUND_UNNECESSARY);
      CSIDebug.println("020 - Vl Despaces = [" + vliDespaces.toString() + "]");

      //            VLOUTDESP (15)
      campoEmProcessamento = CAB_CAMPOS_020 + "VLOUTDESP";
      vliOutDespStr = linha.substring(indice, indice + 15);
      indice += 15;
      vliOutDesp = new CSIBigDecimal(vliOutDespStr);
      vliOutDesp = vliOutDesp.divide(new CSIBigDecimal("10000"), 4, BigDecimal.ROUND_UNNECESSARY);
      CSIDebug.println("020 - Vl Out Desp = [" + vliOutDesp.toString() + "]");

      //            QTCONSIG (15)
      campoEmProcessamento = CAB_CAMPOS_020 + "QTCONSIG";
      qtdConsigStr = linha.substring(indice, indice + 15);
      indice += 15;
      qtdConsig = new CSIBigDecimal(qtdConsigStr);
      // QTCONSIG is scaled to two decimals, not the three used by the other quantities.
      qtdConsig = qtdConsig.divide(CSIBigDecimal.CEM, 2, BigDecimal.ROUND_UNNECESSARY);
      CSIDebug.println("020 - Qtd Consig = [" + qtdConsig.toString() + "]");

      //CODITPRODKIT (10)
      campoEmProcessamento = CAB_CAMPOS_020 + "CODITPRODKIT";
      // The kit code is kept as its raw ten characters and is passed to setCodKit.
      coditprodkit = linha.substring(indice, indice + 10);
      indice += 10;

      CSIDebug.println("020 - Codigo Kit = [" + coditprodkit + "]");

      //CODVENDR (10)
      campoEmProcessamento = CAB_CAMPOS_020 + "CODVENDR";
      String codvendr = linha.substring(indice, indice + 10);
      indice += 10;

      // The vendor code becomes a ChaveString passed to setVendedor. If that call rejects it, the
      // item is aborted with the CODVENDR label.
      codVendedor = new ChaveString(codvendr);
      CSIDebug.println("020 - Codigo do vendedor = [" + codVendedor.toString() + "]");

      //      VLISS (15)
      campoEmProcessamento = CAB_CAMPOS_020 + "VLISS";
      String vliss = linha.substring(indice, indice + 15);
      indice += 15;

      valorIss = new CSIBigDecimal(vliss);
      // VLISS carries four implied decimals.
      valorIss = valorIss.divide(new CSIBigDecimal("10000"), 4, BigDecimal.ROUND_UNNECESSARY);

      CSIDebug.println("020 - Valor ISS = [" + valorIss.toString() + "]");

      //CODNATOP (3)
      campoEmProcessamento = CAB_CAMPOS_020 + "CODNATOP";
      // CODNATOP stays text, while the three operation-nature variants after it are parsed as
      // ints.
      codnatop = linha.substring(indice, indice + 3);
      indice += 3;

      CSIDebug.println("020 - Codigo da natureza de operacao = [" + codnatop + "]");
      
      //CODNATOPDIF (3)
      campoEmProcessamento = CAB_CAMPOS_020 + "CODNATOPDIF";
      codNatopDifStr = linha.substring(indice, indice + 3);
      codNatopDif = Integer.parseInt(codNatopDifStr);
      CSIDebug.println("020 - Cod Natop Dif = [" + codNatopDif + "]");
      indice += 3;

      //CODNATOPCOMPL (2)
      campoEmProcessamento = CAB_CAMPOS_020 + "CODNATOPCOMPL";
      codNatopComplStr = linha.substring(indice, indice + 2);
      codNatopCompl = Integer.parseInt(codNatopComplStr);
      CSIDebug.println("020 - Cod Natop Compl = [" + codNatopCompl + "]");
      indice += 2;

      //CODNATOPDIFCOMPL (2)
      campoEmProcessamento = CAB_CAMPOS_020 + "CODNATOPDIFCOMPL";
      codNatopDifComplStr = linha.substring(indice, indice + 2);
      codNatopDifCompl = Integer.parseInt(codNatopDifComplStr);
      CSIDebug.println("020 - Cod Natop Dif Compl = [" + codNatopDifCompl + "]");
      indice += 2;

      //CTF (2)
      campoEmProcessamento = CAB_CAMPOS_020 + "CTF";
      ctf = linha.substring(indice, indice + 2);
      indice += 2;

      CSIDebug.println("020 - Codigo da tributacao fiscal = [" + ctf + "]");
      
      //      VLTOTITEM (15)
      String vltotitem = linha.substring(indice, indice + 15);
      indice += 15;

      // VLTOTITEM is a two-decimal money field that becomes the ItemTransacao total.
      valorTotalItem = new CSIBigDecimal(vltotitem);
      valorTotalItem = valorTotalItem.divide(CSIBigDecimal.CEM, 2, BigDecimal.ROUND_UNNECESSARY);

      CSIDebug.println("020 - Valor Total Item = [" + valorTotalItem.toString() + "]");  
      
      //            VLMONTAGEM (15)
      campoEmProcessamento = CAB_CAMPOS_020 + "VLMONTAGEM";
      vlMontagemStr = linha.substring(indice, indice + 15);
      indice += 15;
      vlMontagem = new CSIBigDecimal(vlMontagemStr);
      // VLMONTAGEM is a two-decimal money field; the CODDESPMONTAG after it must be three digits.
      vlMontagem = vlMontagem.divide(CSIBigDecimal.CEM, 2, BigDecimal.ROUND_UNNECESSARY);
      CSIDebug.println("020 - Vl Montagem = [" + vlMontagem.toString() + "]");

      //CODDESPMONTAG (3)
      campoEmProcessamento = CAB_CAMPOS_020 + "CODDESPMONTAG";
      codDespMontagStr = linha.substring(indice, indice + 3);
      codDespMontag = Integer.parseInt(codDespMontagStr);
      CSIDebug.println("020 - Cod Desp Montag = [" + codDespMontag + "]");
      indice += 3;

      //            CUE (17)
      campoEmProcessamento = CAB_CAMPOS_020 + "CUE";
      cueStr = linha.substring(indice, indice + 17);
      indice += 17;
      cue = new CSIBigDecimal(cueStr);
      // CUE is 17 digits with four implied decimals.
      cue = cue.divide(new CSIBigDecimal("10000"), 4, BigDecimal.ROUND_UNNECESSARY);
      CSIDebug.println("020 - Cue = [" + cue.toString() + "]");
      
      // CODPROD (10)
      campoEmProcessamento = CAB_CAMPOS_020 + "CODPROD";
      // CODPROD occupies positions 651 to 660 and is the last field read, so a 020 line needs at
      // least 661 characters.
      codigoPaiDoItem = linha.substring(indice, indice + 10);
      
      CSIDebug.println("020 - Codigo pai do produto = [" + codigoPaiDoItem + "]");

      // Assembly starts only after every field has parsed. Rejections of the NSU, product, item,
      // reading form or quantity source are only printed, and the item is still returned. A bad
      // time, vendor, product code or packaging aborts it.
      itemReg = new ItemRegistradoExtensivel();

      //adiciona nsu
      try
      {
        itemReg.setNSU(nsu + "");
      }
      catch (ExcecaoStringInvalido e)
      {
        CSIDebug.println(e);
        e.printStackTrace();
      }
      /** Seta a hora do item. */
      try
      {
        // The Hora built from HRHORA is set here. A rejection is rethrown with the rejecting
        // exception's code under the HRHORA label.
        itemReg.setHora(horaItemReg);
      }
      catch (ExcecaoHoraInvalida e)
      {
        throw new ExcecaoMapeamentoArquivo(e.getCodigo(), "", CAB_CAMPOS_020 + "HRHORA", e);
      }

      try
      {
        itemReg.setVendedor(codVendedor);
      }
      catch (ExcecaoUsuarioInvalido e)
      {
        throw new ExcecaoMapeamentoArquivo(e.getCodigo(), "", CAB_CAMPOS_020 + "CODVENDR", e);
      }

      // Tax and discount fields go onto the registered item itself, while quantity, price and
      // total go onto the nested ItemTransacao below.
      itemReg.setPercentualUtilizado(aliquotaIcms);
      itemReg.setValorTributado(valorIcms);
      itemReg.setAliqIcmsSub(aliquotaIcmsSub);
      itemReg.setAliqIcmsRed(aliquotaIcmsRed);
      itemReg.setDescPercentual(descPerc);
      itemReg.setValorJuros(valJuros);
      itemReg.setQtdeDevolvida(quantDevolvida);
      itemReg.setPrecoUnitLiquido(precoUnitLiquido);
      itemReg.setValorSupInf(valorSupInf);
      itemReg.setCodSituacaoProd(codsitprod);
      itemReg.setAliqIcmsSubF(aliquotaIcmsSubF);
      itemReg.setValorBaseIcms(valorBaseIcms);
      itemReg.setValorIsento(valorIsento);
      itemReg.setValorNaoTrib(valorNaoTrib);
      itemReg.setValorOutDesp(valorOutras);
      itemReg.setValorBaseIcmsSub(valorBaseIcmsSub);
      itemReg.setDescRateado(descRateado);
      itemReg.setCodPromocao(codprom);
      itemReg.setValorBaseIcmsF(valorBaseIcmsF);
      itemReg.setValorIsentoF(valorIsentoF);
      itemReg.setValorNaoTribF(valorNaoTribF);
      itemReg.setValorOutDespF(valorOutrasF);
      itemReg.setValorIcmsF(valorIcmsF);
      itemReg.setValorBaseIcmsSubF(valorBaseIcmsSubF);
      itemReg.setValorIcmsRetF(valorIcmsRetF);
      itemReg.setCodKit(coditprodkit);
      itemReg.setValorIss(valorIss);
      itemReg.setCodNatOper(codnatop);
      itemReg.setCodTribFiscal(ctf);
      itemReg.setCodPaiProduto(codigoPaiDoItem);

      // Carries the sequence number, quantity, price, discount, order number and total read from
      // the line.
      ItemTransacao itemTrans = new ItemTransacao();

      itemTrans.setNumeroSequencial(numSeqItem);
      itemTrans.setQuantidade(qtdItens);
      itemTrans.setPrecoPraticado(precoPraticado);
      itemTrans.setDesconto(descItem);
      itemTrans.setNumeroPedido(numpedven);
      itemTrans.setValorTotal(valorTotalItem);
      
      
      ProdutoTransacao prodTrans = new ProdutoTransacao(coditprod);

      CSIDebug.println("020 - Codigo do Item = [" + coditprod + "]");

      try
      {
        // The raw CODITPROD text is also turned into a CodGeral. A rejected code or check digit
        // becomes ExcecaoMapeamentoArquivo with the CODITPROD label.
        prodTrans.setNscu(new CodGeral(coditprod));
      }
      catch (ExcecaoCodigoInvalido e)
      {
        throw new ExcecaoMapeamentoArquivo(e.getCodigo(), "", CAB_CAMPOS_020 + "CODITPROD", e);
      }
      catch (ExcecaoDigitoInvalido e)
      {
        throw new ExcecaoMapeamentoArquivo(e.getCodigo(), "", CAB_CAMPOS_020 + "CODITPROD", e);
      }

      EmbalagemQuantidadeTransacao embQuantTrans = new EmbalagemQuantidadeTransacao();

      // The packaging quantity is the unscaled QTEMB value.
      embQuantTrans.setQuantidade(qtembvenda);

      try
      {
        prodTrans.setEmbalagemVenda(embQuantTrans);
      }
      catch (ExcecaoEmbalagemQuantidadeInvalida e)
      {
        throw new ExcecaoMapeamentoArquivo(e.getCodigo(), "", campoEmProcessamento, e);
      }

      // Every product gets the same mercadologico code, resolved in the constructor.
      prodTrans.setMercadologico(new ChaveString(this.codMercPadrao));
      
      try
      {
        // A rejected product is only printed, and conversion continues.
        itemTrans.setProduto(prodTrans);
      }
      catch (ExcecaoProdutoInvalido e)
      {
        CSIDebug.println(e);
        e.printStackTrace();
      }

      try
      {
        itemReg.setItem(itemTrans);
      }
      catch (ExcecaoItemInvalido e)
      {
        CSIDebug.println(e);
        e.printStackTrace();
      }

      try
      {
        // The reading form and quantity source are the class constants, not values from the line.
        itemReg.setFormaLeitura(CONSTANTE_FORMA_LEITURA_DEFAULT);
      }
      catch (ExcecaoFormaLeituraInvalida e)
      {
        CSIDebug.println(e);
        e.printStackTrace();
      }

      try
      {
        itemReg.setFonteQuantidade(CONSTANTE_FONTE_QUANTIDADE_DEFAULT);
      }
      catch (ExcecaoFonteQuantidadeInvalida e)
      {
        CSIDebug.println(e);
        e.printStackTrace();
      }
      
      // These setters declare no checked exceptions, so they need no handlers.
      itemReg.setTpNota(tpNota);
      itemReg.setVlIpi(vlIpi);
      itemReg.setLocal(local);
      itemReg.setTpDepos(tpDepos);
      itemReg.setPorCipi(porCipi);
      itemReg.setCubagem(cubagem);
      itemReg.setCodEmbal(codEmbal);
      itemReg.setCmup(cmup);
      itemReg.setMedger(medGer);
      itemReg.setVlDespaces(vliDespaces);
      itemReg.setVlOutDesp(vliOutDesp);
      itemReg.setQtdConsig(qtdConsig);
      itemReg.setCodNatopdif(codNatopDif);
      itemReg.setCodNatopCompl(codNatopCompl);
      itemReg.setCodNatopDifCompl(codNatopDifCompl);
      itemReg.setVlMontagem(vlMontagem);
      itemReg.setCodDespMontag(codDespMontag);
      itemReg.setCue(cue);
      
    } //fim do tratamento dos tipos de registro.
    catch (NumberFormatException e)
    {
      /**** Log de auditoria ****/
      String mensagem = laErroConvNumerica + "020" + laCampoEmProcessamento + campoEmProcessamento;
      lop.addOcorrenciaErroMapeamento(null, getCodigoLoja(), "ND", mensagem, e);
      // Record 020 uses SDIPIE37 for bad numbers, and SDIPIE38 both for short lines and for any
      // other exception.
      throw new ExcecaoMapeamentoArquivo("SDIPIE37", "", campoEmProcessamento, e);
    }
    catch (IndexOutOfBoundsException e)
    {
      /**** Log de auditoria ****/
      String mensagem = laErroLayout + "020" + laCampoEmProcessamento + campoEmProcessamento;
      lop.addOcorrenciaErroMapeamento(null, getCodigoLoja(), "ND", mensagem, e);
      throw new ExcecaoMapeamentoArquivo("SDIPIE38", "", campoEmProcessamento, e);
    }
    catch (Exception e)
    {
      /**** Log de auditoria ****/
      String mensagem = laErroDesconhecido + "020" + laCampoEmProcessamento + campoEmProcessamento;
      lop.addOcorrenciaErroMapeamento(null, getCodigoLoja(), "ND", mensagem, e);
      throw new ExcecaoMapeamentoArquivo("SDIPIE38", "", campoEmProcessamento, e);
    }

    // Never null when the method returns normally.
    return itemReg;
  }
  
  /**
   * Converte o registro 10 (cabeçalho da venda) na transação de venda, incluindo
   * os eventos de informações complementares e de observações.
   * 
   * @param linha Linha de texto a ser convertida.
   * @param nsuTransacao NSU da transação.
   * @param nsu NSU do primeiro evento gerado.
   * @return TransVendaComPedido Transação correspondente ao texto convertido.
   * @throws ExcecaoMapeamentoArquivo Arquivo de entrada em um formato não aceito pelo framework.
   */
  private TransVendaComPedido converteTipo010(String linha, String nsuTransacao, int nsu)
    throws ExcecaoMapeamentoArquivo
  {

    // Declared as TransVendaEstendida, which carries the extra 010 fields set at the end, and
    // returned as its supertype TransVendaComPedido.
    TransVendaEstendida transVenda = null;

    int indice = 0;

    String campoEmProcessamento = "";

    try
    {
      //Tipo do registro (3)
      indice += 3;

      //      CODFIL (5)
      campoEmProcessamento = CAB_CAMPOS_010 + "CODFIL";
      // CODFIL is five characters, but the store code keeps only the last four, so 01234 becomes
      // 1234. It is passed on as a string.
      String codfil = linha.substring(indice, indice + 5);
      indice += 5;

      // Descarta o primeiro caractere do codigo da loja.
      String novocodfil = codfil.substring(1);
      CSIDebug.println("010 - Codigo da loja = [" + novocodfil + "]");

      //TPNOTA (3)
      campoEmProcessamento = CAB_CAMPOS_010 + "TPNOTA";
      // TPNOTA is read at positions 8 to 10 and is set on the transaction with setTpNota.
      int tpNota = Integer.parseInt(linha.substring(indice, indice + 3));
      indice += 3;
      CSIDebug.println("010 - Tipo Nota = [" + tpNota + "]");

      //NUMNOTA (6)
      campoEmProcessamento = CAB_CAMPOS_010 + "NUMNOTA";
      String numnota = linha.substring(indice, indice + 6);
      indice += 6;
      // NUMNOTA becomes the coupon number, so 004512 gives 4512.
      int numnotaint = Integer.parseInt(numnota);
      CSIDebug.println("010 - NSU e Numero do cupom = [" + numnotaint + "]");

      //Campo nao aproveitado (3)
      indice += 3;

      //DTNOTA (8)
      campoEmProcessamento = CAB_CAMPOS_010 + "DTNOTA";
      // DTNOTA, at positions 20 to 27, is only stored here. It is parsed after HRHORA because the
      // transaction date is built together with the time.
      String dtnota = linha.substring(indice, indice + 8);
      indice += 8;

      //TIPOPED (1)
      campoEmProcessamento = CAB_CAMPOS_010 + "TIPOPED";
      int tipoPed = Integer.parseInt(linha.substring(indice, indice + 1));
      indice += 1;
      CSIDebug.println("010 - Tipo Pedido = [" + tipoPed + "]");

      //Campo nao aproveitado (8)
      indice += 8;

      //DTPEDIDO (8)
      campoEmProcessamento = CAB_CAMPOS_010 + "DTPEDIDO";
      String dtpedido = linha.substring(indice, indice + 8);
      indice += 8;

      Data dataPed = null;
      // A date of all zeros means no date and leaves dataPed null. Anything else is read as
      // YYYYMMDD and passed to Data as day, month and year.
      if (!dtpedido.equals("00000000"))
      {
        int anoPed = Integer.parseInt(dtpedido.substring(0, 4));
        int mesPed = Integer.parseInt(dtpedido.substring(4, 6));
        int diaPed = Integer.parseInt(dtpedido.substring(6));
        try
        {
          dataPed = new Data(diaPed, mesPed, anoPed);
        }
        catch (ExcecaoDiaInvalido e)
        {
          throw new ExcecaoMapeamentoArquivo(e.getCodigo(), "", campoEmProcessamento, e);
        }
        catch (ExcecaoMesInvalido e)
        {
          throw new ExcecaoMapeamentoArquivo(e.getCodigo(), "", campoEmProcessamento, e);
        }
        catch (ExcecaoAnoInvalido e)
        {
          throw new ExcecaoMapeamentoArquivo(e.getCodigo(), "", campoEmProcessamento, e);
        }
      }
      CSIDebug.println("010 - Data do pedido (antes) = [" + dtpedido + "]");

      //Campo nao aproveitado (8)
      indice += 8;

      //DTENTREGA (8)
      campoEmProcessamento = CAB_CAMPOS_010 + "DTENTREGA";
      String dtEntrega = linha.substring(indice, indice + 8);
      indice += 8;

      Data dataEntrega = null;
      // The delivery date follows the same zero-means-none rule.
      if (!dtEntrega.equals("00000000"))
      {
        int anoEnt = Integer.parseInt(dtEntrega.substring(0, 4));
        int mesEnt = Integer.parseInt(dtEntrega.substring(4, 6));
        int diaEnt = Integer.parseInt(dtEntrega.substring(6));
        try
        {
          dataEntrega = new Data(diaEnt, mesEnt, anoEnt);
        }
        catch (ExcecaoDiaInvalido e)
        {
          throw new ExcecaoMapeamentoArquivo(e.getCodigo(), "", campoEmProcessamento, e);
        }
        catch (ExcecaoMesInvalido e)
        {
          throw new ExcecaoMapeamentoArquivo(e.getCodigo(), "", campoEmProcessamento, e);
        }
        catch (ExcecaoAnoInvalido e)
        {
          throw new ExcecaoMapeamentoArquivo(e.getCodigo(), "", campoEmProcessamento, e);
        }
      }
      CSIDebug.println("010 - Data de entrega = [" + dtEntrega + "]");

      //CONDPGTO (3)
      campoEmProcessamento = CAB_CAMPOS_010 + "CONDPGTO";
      // The payment condition and the store state stay as raw text for the complementary
      // information.
      String condpgto = linha.substring(indice, indice + 3);
      indice += 3;
      CSIDebug.println("010 - Condicao de pagamento = [" + condpgto + "]");

      //ESTADO (2)
      campoEmProcessamento = CAB_CAMPOS_010 + "ESTADO";
      String estado = linha.substring(indice, indice + 2);
      indice += 2;
      CSIDebug.println("010 - Estado da loja = [" + estado + "]");

      //ALIQICM (4)
      campoEmProcessamento = CAB_CAMPOS_010 + "ALIQICM";
      String vlaliqicm = linha.substring(indice, indice + 4);
      indice += 4;
      // ALIQICM has four digits scaled to two decimals.
      CSIBigDecimal valorAliqICM = new CSIBigDecimal(vlaliqicm);
      valorAliqICM = valorAliqICM.divide(CSIBigDecimal.CEM, 2, BigDecimal.ROUND_UNNECESSARY);
      CSIDebug.println("010 - Valor aliq ICMS = [" + valorAliqICM.toString() + "]");

      //CODNATOP (3)
      campoEmProcessamento = CAB_CAMPOS_010 + "CODNATOP";
      String codnatop = linha.substring(indice, indice + 3);
      indice += 3;
      int cno = Integer.parseInt(codnatop);
      CSIDebug.println("010 - codigo da natureza de operacao = [" + cno + "]");

      //NUMPEDVEN (12)
      campoEmProcessamento = CAB_CAMPOS_010 + "NUMPEDVEN";
      String numpedven = linha.substring(indice, indice + 12);
      indice += 12;
      // The single order number is wrapped in a ConjuntoString because the transaction constructor
      // takes a set of orders.
      ConjuntoString pedidos = new ConjuntoString();
      pedidos.inclui(numpedven);
      CSIDebug.println("010 - Numero do pedido = [" + numpedven + "]");

      //CODCLI (15)
      campoEmProcessamento = CAB_CAMPOS_010 + "CODCLI";
      // CODCLI is not validated; it is stored unchanged as the client's external code.
      String codcli = linha.substring(indice, indice + 15);
      indice += 15;
      CSIDebug.println("010 - Codigo do cliente = [" + codcli + "]");

      //CODVENDR (10)
      campoEmProcessamento = CAB_CAMPOS_010 + "CODVENDR";
      String codvendr = linha.substring(indice, indice + 10);
      indice += 10;
      ChaveString codvendrstr = new ChaveString(codvendr);
      CSIDebug.println("010 - Codigo do operador = [" + codvendrstr + "]");

      //NUMCXA (3)
      campoEmProcessamento = CAB_CAMPOS_010 + "NUMCXA";
      // NUMCXA stays text and is passed to the transaction constructor.
      String numcxa = linha.substring(indice, indice + 3);
      indice += 3;
      CSIDebug.println("010 - Numero do PDV = [" + numcxa + "]");

      //ENDCOB (3)
      campoEmProcessamento = CAB_CAMPOS_010 + "ENDCOB";
      String endcob = linha.substring(indice, indice + 3);
      indice += 3;
      int codEndCob = Integer.parseInt(endcob);
      CSIDebug.println("010 - codigo do endereco de cobranca = [" + codEndCob + "]");

      //ENDENT (3)
      campoEmProcessamento = CAB_CAMPOS_010 + "ENDENT";
      String endent = linha.substring(indice, indice + 3);
      indice += 3;
      int codEndEnt = Integer.parseInt(endent);
      CSIDebug.println("010 - codigo do endereco de entrega = [" + codEndEnt + "]");

      //LOCAL (2)
      campoEmProcessamento = CAB_CAMPOS_010 + "LOCAL";
      int local = Integer.parseInt(linha.substring(indice, indice + 2));
      indice += 2;
      CSIDebug.println("010 - Local = [" + local + "]");

      //PRACA (5)
      campoEmProcessamento = CAB_CAMPOS_010 + "PRACA";
      String praca = linha.substring(indice, indice + 5);
      indice += 5;
      int codPraca = Integer.parseInt(praca);
      CSIDebug.println("010 - codigo da praca = [" + codPraca + "]");

      //OBS (255)
      campoEmProcessamento = CAB_CAMPOS_010 + "OBS";
      // OBS is 255 characters, kept with any trailing padding. obs gets the OBS= prefix for the
      // observation event, while obs1 keeps the bare text for setObs.
      String obs = CONSTANTE_IDENT_OBS + linha.substring(indice, indice + 255);
      String obs1 = linha.substring(indice, indice + 255);
      indice += 255;
      CSIDebug.println("010 - OBS = [" + obs + "]");

      //VLBASEICMS (15)
      campoEmProcessamento = CAB_CAMPOS_010 + "VLBASEICMS";
      String vlbaseicms = linha.substring(indice, indice + 15);
      indice += 15;
      // The money fields from VLBASEICMS to VLSEGURO are 15 digits scaled to two decimals, except
      // VLIPI.
      CSIBigDecimal valorBaseICMS = new CSIBigDecimal(vlbaseicms);
      valorBaseICMS = valorBaseICMS.divide(CSIBigDecimal.CEM, 2, BigDecimal.ROUND_UNNECESSARY);
      CSIDebug.println("010 - Valor base ICMS = [" + valorBaseICMS.toString() + "]");

      //VLDESCONTO (15)
      campoEmProcessamento = CAB_CAMPOS_010 + "VLDESCONTO";
      String vldesconto = linha.substring(indice, indice + 15);
      indice += 15;
      CSIBigDecimal valorDesconto = new CSIBigDecimal(vldesconto);
      valorDesconto = valorDesconto.divide(CSIBigDecimal.CEM, 2, BigDecimal.ROUND_UNNECESSARY);
      CSIDebug.println("010 - Valor desconto = [" + valorDesconto.toString() + "]");

      //VLDESPFIN (15)
      campoEmProcessamento = CAB_CAMPOS_010 + "VLDESPFIN";
      String vldespfin = linha.substring(indice, indice + 15);
      indice += 15;
      CSIBigDecimal valorDespFinan = new CSIBigDecimal(vldespfin);
      valorDespFinan = valorDespFinan.divide(CSIBigDecimal.CEM, 2, BigDecimal.ROUND_UNNECESSARY);
      CSIDebug.println("010 - Valor despesas financeiras = [" + valorDespFinan.toString() + "]");

      //VLFRETE (15)
      campoEmProcessamento = CAB_CAMPOS_010 + "VLFRETE";
      String vlfrete = linha.substring(indice, indice + 15);
      indice += 15;
      CSIBigDecimal valorFrete = new CSIBigDecimal(vlfrete);
      valorFrete = valorFrete.divide(CSIBigDecimal.CEM, 2, BigDecimal.ROUND_UNNECESSARY);
      CSIDebug.println("010 - Valor frete = [" + valorFrete.toString() + "]");

      //VLICM (15)
      campoEmProcessamento = CAB_CAMPOS_010 + "VLICM";
      String vlicm = linha.substring(indice, indice + 15);
      indice += 15;
      CSIBigDecimal valorICM = new CSIBigDecimal(vlicm);
      valorICM = valorICM.divide(CSIBigDecimal.CEM, 2, BigDecimal.ROUND_UNNECESSARY);
      CSIDebug.println("010 - Valor ICM = [" + valorICM.toString() + "]");

      //VLIPI (18)
      campoEmProcessamento = CAB_CAMPOS_010 + "VLIPI";
      String vlipi = linha.substring(indice, indice + 18);
      indice += 18;
      // VLIPI is 18 digits divided by 100000 but kept at scale 2. Under ROUND_UNNECESSARY its last
      // three digits must be zero for the division to be exact.
      CSIBigDecimal valorIPI = new CSIBigDecimal(vlipi);
      valorIPI = valorIPI.divide(new CSIBigDecimal("100000"), 2, BigDecimal.ROUND_UNNECESSARY);
      CSIDebug.println("010 - Valor IPI = [" + valorIPI.toString() + "]");

      //VLMERCAD (15)
      campoEmProcessamento = CAB_CAMPOS_010 + "VLMERCAD";
      String vlmercad = linha.substring(indice, indice + 15);
      indice += 15;
      CSIBigDecimal valTotCupom = new CSIBigDecimal(vlmercad);
      valTotCupom = valTotCupom.divide(CSIBigDecimal.CEM, 2, BigDecimal.ROUND_UNNECESSARY);
      CSIDebug.println("010 - Valor total do cupom = [" + valTotCupom.toString() + "]");

      //VLOUTDESP (15)
      campoEmProcessamento = CAB_CAMPOS_010 + "VLOUTDESP";
      String vloutdesp = linha.substring(indice, indice + 15);
      indice += 15;
      CSIBigDecimal valorOutrasDesp = new CSIBigDecimal(vloutdesp);
      valorOutrasDesp = valorOutrasDesp.divide(CSIBigDecimal.CEM, 2, BigDecimal.ROUND_UNNECESSARY);
      CSIDebug.println("010 - Valor outras despesas = [" + valorOutrasDesp.toString() + "]");

      //VLSEGURO (15)
      campoEmProcessamento = CAB_CAMPOS_010 + "VLSEGURO";
      String vlseguro = linha.substring(indice, indice + 15);
      indice += 15;
      CSIBigDecimal valorSeguro = new CSIBigDecimal(vlseguro);
      valorSeguro = valorSeguro.divide(CSIBigDecimal.CEM, 2, BigDecimal.ROUND_UNNECESSARY);
      CSIDebug.println("010 - Valor Seguro = [" + valorSeguro.toString() + "]");

      //STATUS (1)
      campoEmProcessamento = CAB_CAMPOS_010 + "STATUS";
      // STATUS sits at index 519, the position identificaMapeador reads. The fields up to OBS end
      // at 381, and the nine money fields after OBS add 15 times 8 plus 18, which is 138.
      int status = Integer.parseInt(linha.substring(indice, indice + 1));
      indice += 1;

      //Campos nao aproveitados
      indice += 5;
      // Twenty characters after STATUS are not read, which places PESOLIQ at position 540.
      indice += 15;

      //PESOLIQ (8)
      campoEmProcessamento = CAB_CAMPOS_010 + "PESOLIQ";
      String pesoliq = linha.substring(indice, indice + 8);
      indice += 8;
      CSIBigDecimal percSoliq = new CSIBigDecimal(pesoliq);
      // PESOLIQ is divided by 1000 but kept at scale 2, so its last digit must be zero for the
      // division to be exact. The result is stored through setPercSolic.
      percSoliq = percSoliq.divide(new CSIBigDecimal("1000"), 2, BigDecimal.ROUND_UNNECESSARY);
      CSIDebug.println("010 - Perc Soliq = [" + percSoliq.toString() + "]");

      //VLBASEICMSSUB (15)
      campoEmProcessamento = CAB_CAMPOS_010 + "VLBASEICMSSUB";
      String vlbaseicmssub = linha.substring(indice, indice + 15);
      indice += 15;
      CSIBigDecimal valorBaseICMSSub = new CSIBigDecimal(vlbaseicmssub);
      valorBaseICMSSub = valorBaseICMSSub.divide(CSIBigDecimal.CEM, 2, BigDecimal.ROUND_UNNECESSARY);
      CSIDebug.println("010 - Valor base ICMS substituido = [" + valorBaseICMSSub.toString() + "]");

      //Campo nao aproveitado (8)
      indice += 8;

      //HRHORA (6)
      campoEmProcessamento = CAB_CAMPOS_010 + "HRHORA";
      // After the 8 characters skipped above, 8 more are skipped here, so HRHORA is read at
      // positions 579 to 584.
      indice += 8;
      String hrhora = linha.substring(indice, indice + 6);
      indice += 6;

      int hor = Integer.parseInt(hrhora.substring(0, 2));
      int min = Integer.parseInt(hrhora.substring(2, 4));
      int seg = Integer.parseInt(hrhora.substring(4));

      Hora horaTrans = null;
      try
      {
        // The start time later stamps the observation event and is the base for the final time.
        horaTrans = new Hora(hor, min, seg);
      }
      catch (ExcecaoHorasInvalida e)
      {
        throw new ExcecaoMapeamentoArquivo(e.getCodigo(), "", campoEmProcessamento, e);
      }
      catch (ExcecaoMinutosInvalido e)
      {
        throw new ExcecaoMapeamentoArquivo(e.getCodigo(), "", campoEmProcessamento, e);
      }
      catch (ExcecaoSegundosInvalido e)
      {
        throw new ExcecaoMapeamentoArquivo(e.getCodigo(), "", campoEmProcessamento, e);
      }
      CSIDebug.println("010 - Hora da transacao = [" + hrhora + "]");

      // Data da transacao, a partir do DTNOTA lido anteriormente
      campoEmProcessamento = CAB_CAMPOS_010 + "DTNOTA";
      // DTNOTA, read much earlier, is decoded only now because Data takes the transaction time as
      // its fourth argument. campoEmProcessamento is switched back to DTNOTA so that failures name
      // the right field.
      int anoTrans = Integer.parseInt(dtnota.substring(0, 4));
      int mesTrans = Integer.parseInt(dtnota.substring(4, 6));
      int diaTrans = Integer.parseInt(dtnota.substring(6));

      Data dtTrans = null;
      try
      {
        dtTrans = new Data(diaTrans, mesTrans, anoTrans, horaTrans);
      }
      catch (ExcecaoDiaInvalido e)
      {
        throw new ExcecaoMapeamentoArquivo(e.getCodigo(), "", campoEmProcessamento, e);
      }
      catch (ExcecaoMesInvalido e)
      {
        throw new ExcecaoMapeamentoArquivo(e.getCodigo(), "", campoEmProcessamento, e);
      }
      catch (ExcecaoAnoInvalido e)
      {
        throw new ExcecaoMapeamentoArquivo(e.getCodigo(), "", campoEmProcessamento, e);
      }
      catch (ExcecaoHoraInvalida e)
      {
        throw new ExcecaoMapeamentoArquivo(e.getCodigo(), "", campoEmProcessamento, e);
      }
      CSIDebug.println("010 - Data da transacao = [" + dtnota + "]");

      //HRDURACAO (6)
      campoEmProcessamento = CAB_CAMPOS_010 + "HRDURACAO";
      String hrduracao = linha.substring(indice, indice + 6);
      indice += 6;
      // HRDURACAO is a plain count, so 000090 gives 90. It is passed to somaSegundos on the start
      // time to get the final time.
      int tempoVenda = Integer.parseInt(hrduracao);
      CSIDebug.println("010 - tempo (em segundos) da venda = [" + tempoVenda + "]");

      Hora horaFinalTrans = horaTrans.somaSegundos(tempoVenda);
      CSIDebug.println("010 - Hora final da transacao = [" + horaFinalTrans.horaToString() + "]");

      //FLNFMANUAL (1)
      campoEmProcessamento = CAB_CAMPOS_010 + "FLNFMANUAL";
      String flNfManual = linha.substring(indice, indice + 1);
      indice += 1;
      CSIDebug.println("010 - Flag Ind NF Manual = [" + flNfManual + "]");

      //VLJUROSFIN (15)
      campoEmProcessamento = CAB_CAMPOS_010 + "VLJUROSFIN";
      String vljurosfin = linha.substring(indice, indice + 15);
      indice += 15;
      CSIBigDecimal valorJurosFin = new CSIBigDecimal(vljurosfin);
      valorJurosFin = valorJurosFin.divide(CSIBigDecimal.CEM, 2, BigDecimal.ROUND_UNNECESSARY);
      CSIDebug.println("010 - Valor Juros Fin = [" + valorJurosFin.toString() + "]");

      //PJUROS (12)
      campoEmProcessamento = CAB_CAMPOS_010 + "PJUROS";
      String pjuros = linha.substring(indice, indice + 12);
      indice += 12;
      CSIBigDecimal percJuros = new CSIBigDecimal(pjuros);
      // PJUROS is divided by 1000000000 at scale 2 under ROUND_UNNECESSARY, so only its first five
      // digits may be non-zero: 000150000000 gives 0.15.
      percJuros = percJuros.divide(new CSIBigDecimal("1000000000"), 2, BigDecimal.ROUND_UNNECESSARY);
      CSIDebug.println("010 - Perc Juros = [" + percJuros.toString() + "]");

      //Campo nao aproveitado (8)
      indice += 8;

      //FLATUEST (1)
      campoEmProcessamento = CAB_CAMPOS_010 + "FLATUEST";
      String flAtuEst = linha.substring(indice, indice + 1);
      indice += 1;
      CSIDebug.println("010 - Flag Atu Est = [" + flAtuEst + "]");

      //DTNOTAPDV (8)
      campoEmProcessamento = CAB_CAMPOS_010 + "DTNOTAPDV";
      String dtNotaPDV = linha.substring(indice, indice + 8);
      indice += 8;

      Data dataNotaPDV = null;
      // The PDV note date uses the same rule: all zeros leaves it null.
      if (!dtNotaPDV.equals("00000000"))
      {
        int anoNotaPDV = Integer.parseInt(dtNotaPDV.substring(0, 4));
        int mesNotaPDV = Integer.parseInt(dtNotaPDV.substring(4, 6));
        int diaNotaPDV = Integer.parseInt(dtNotaPDV.substring(6));
        try
        {
          dataNotaPDV = new Data(diaNotaPDV, mesNotaPDV, anoNotaPDV);
        }
        catch (ExcecaoDiaInvalido e)
        {
          throw new ExcecaoMapeamentoArquivo(e.getCodigo(), "", campoEmProcessamento, e);
        }
        catch (ExcecaoMesInvalido e)
        {
          throw new ExcecaoMapeamentoArquivo(e.getCodigo(), "", campoEmProcessamento, e);
        }
        catch (ExcecaoAnoInvalido e)
        {
          throw new ExcecaoMapeamentoArquivo(e.getCodigo(), "", campoEmProcessamento, e);
        }
      }
      CSIDebug.println("010 - Data Nota PDV = [" + dtNotaPDV + "]");

      //FLNOTAPDV (1)
      campoEmProcessamento = CAB_CAMPOS_010 + "FLNOTAPDV";
      String flNotaPDV = linha.substring(indice, indice + 1);
      indice += 1;
      CSIDebug.println("010 - Flag Nota PDV = [" + flNotaPDV + "]");

      //NUMNOTAPDV (6)
      campoEmProcessamento = CAB_CAMPOS_010 + "NUMNOTAPDV";
      // NUMNOTAPDV is parsed as a long, while the NUMPDV and TPNOTAPDV after it are ints.
      long numNotaPDV = Long.parseLong(linha.substring(indice, indice + 6));
      indice += 6;
      CSIDebug.println("010 - Num Nota PDV = [" + numNotaPDV + "]");

      //NUMPDV (3)
      campoEmProcessamento = CAB_CAMPOS_010 + "NUMPDV";
      int numPDV = Integer.parseInt(linha.substring(indice, indice + 3));
      indice += 3;
      CSIDebug.println("010 - Num PDV = [" + numPDV + "]");

      //SERIEPDV (3)
      campoEmProcessamento = CAB_CAMPOS_010 + "SERIEPDV";
      String seriePDV = linha.substring(indice, indice + 3);
      indice += 3;
      CSIDebug.println("010 - Serie PDV = [" + seriePDV + "]");

      //TPNOTAPDV (3)
      campoEmProcessamento = CAB_CAMPOS_010 + "TPNOTAPDV";
      int tpNotaPDV = Integer.parseInt(linha.substring(indice, indice + 3));
      indice += 3;
      CSIDebug.println("010 - Tp Nota PDV = [" + tpNotaPDV + "]");

      //QTPRC (3)
      campoEmProcessamento = CAB_CAMPOS_010 + "QTPRC";
      String qtprc = linha.substring(indice, indice + 3);
      indice += 3;
      int quantParc = Integer.parseInt(qtprc);
      CSIDebug.println("010 - Quantidade de parcelas = [" + quantParc + "]");

      //VLPRC (15)
      campoEmProcessamento = CAB_CAMPOS_010 + "VLPRC";
      String vlprc = linha.substring(indice, indice + 15);
      indice += 15;
      CSIBigDecimal valorMedioParc = new CSIBigDecimal(vlprc);
      valorMedioParc = valorMedioParc.divide(CSIBigDecimal.CEM, 2, BigDecimal.ROUND_UNNECESSARY);
      CSIDebug.println("010 - Valor medio da parcela = [" + valorMedioParc.toString() + "]");

      //OBSFISCAL (150)
      campoEmProcessamento = CAB_CAMPOS_010 + "OBSFISCAL";
      // OBSFISCAL, 150 characters, and IDENTPROC, 250 characters, are kept as raw text, padding
      // included.
      String obsFiscal = linha.substring(indice, indice + 150);
      indice += 150;
      CSIDebug.println("010 - Obs Fiscal = [" + obsFiscal + "]");

      //IDENTPROC (250)
      campoEmProcessamento = CAB_CAMPOS_010 + "IDENTPROC";
      String identProc = linha.substring(indice, indice + 250);
      indice += 250;
      CSIDebug.println("010 - Ident Proc = [" + identProc + "]");

      //VLMONTAGEM (15)
      campoEmProcessamento = CAB_CAMPOS_010 + "VLMONTAGEM";
      String vlmontagem = linha.substring(indice, indice + 15);
      indice += 15;
      CSIBigDecimal valorMontagem = new CSIBigDecimal(vlmontagem);
      valorMontagem = valorMontagem.divide(CSIBigDecimal.CEM, 2, BigDecimal.ROUND_UNNECESSARY);
      CSIDebug.println("010 - Valor Montagem = [" + valorMontagem.toString() + "]");

      //FLMOVTOONLINE (1)
      campoEmProcessamento = CAB_CAMPOS_010 + "FLMOVTOONLINE";
      String flmovtoonline = linha.substring(indice, indice + 1);
      indice += 1;
      boolean flagMov = true;
      // Only N or n turns the online flag off; a space or any other character leaves it true.
      if (flmovtoonline.equalsIgnoreCase("N"))
      {
        flagMov = false;
      }
      CSIDebug.println("010 - Flag de movimento on-line = [" + flagMov + "]");

      //NUMPEDPRINC (12)
      campoEmProcessamento = CAB_CAMPOS_010 + "NUMPEDPRINC";
      String numpedprinc = linha.substring(indice, indice + 12);
      CSIDebug.println("010 - Numero do pedido principal = [" + numpedprinc + "]");
      indice += 12;

      //CODFUNC (11)
      campoEmProcessamento = CAB_CAMPOS_010 + "CODFUNC";
      String codFunc = linha.substring(indice, indice + 11);
      // CODFUNC is eleven digits, parsed as a long because it may exceed the int range.
      long codFuncLong = Long.parseLong(codFunc);
      CSIDebug.println("010 - Codigo do funcionario = [" + codFunc + "]");
      indice += 11;

      //NUMEROSERIEECF (20)
      campoEmProcessamento = CAB_CAMPOS_010 + "NUMEROSERIEECF";
      String numSerieECF = linha.substring(indice, indice + 20);
      CSIDebug.println("010 - Numero de serie ECF = [" + numSerieECF + "]");
      indice += 20;

      //NUMPEDCLI (20)
      campoEmProcessamento = CAB_CAMPOS_010 + "NUMPEDCLI";
      String numPedCli = linha.substring(indice, indice + 20);
      CSIDebug.println("010 - Numero de do pedido do cliente = [" + numPedCli + "]");
      indice += 20;

      //CODUSER (6)
      campoEmProcessamento = CAB_CAMPOS_010 + "CODUSER";
      // CODUSER loses its leading zeros when it becomes the authorizing user key, so 000123 turns
      // into 123.
      long codUser = Long.parseLong(linha.substring(indice, indice + 6));
      CSIDebug.println("010 - Codigo do usuario = [" + codUser + "]");
      indice += 6;

      //CODNATOPCOMPL (2)
      campoEmProcessamento = CAB_CAMPOS_010 + "CODNATOPCOMPL";
      int codNotaCompl = Integer.parseInt(linha.substring(indice, indice + 2));
      indice += 2;
      CSIDebug.println("010 - Cod Nota Compl = [" + codNotaCompl + "]");

      //VLVDLIQ (15)
      campoEmProcessamento = CAB_CAMPOS_010 + "VLVDLIQ";
      String vlVlLiqStr = linha.substring(indice, indice + 15);
      indice += 15;
      // VLVDLIQ ends at position 1171, so a 010 line must have at least 1172 characters.
      CSIBigDecimal vlVdLiq = new CSIBigDecimal(vlVlLiqStr);
      vlVdLiq = vlVdLiq.divide(CSIBigDecimal.CEM, 2, BigDecimal.ROUND_UNNECESSARY);
      CSIDebug.println("010 - Valor de Venda Liquido = [" + vlVlLiqStr.toString() + "]");

      try
      {
        // nsuTransacao comes from obtemNsuTransacao and must parse as an int. A non-numeric value
        // raises NumberFormatException, which the handler at the end of the method catches.
        transVenda = new TransVendaEstendida(Integer.parseInt(nsuTransacao), numcxa, dtTrans, codvendrstr,
        		pedidos, novocodfil);
      }
      catch (ExcecaoDataInvalida e)
      {
        throw new ExcecaoMapeamentoArquivo(e.getCodigo(), "", CAB_CAMPOS_010 + "DTNOTA", e);
      }
      catch (ExcecaoConjuntoInvalido e)
      {
        throw new ExcecaoMapeamentoArquivo(e.getCodigo(), "", CAB_CAMPOS_010 + "NUMPEDVEN", e);
      }
      catch (ExcecaoStringInvalido e)
      {
        throw new ExcecaoMapeamentoArquivo(e.getCodigo(), "", CAB_CAMPOS_010 + "CODFIL / NUMCXA", e);
      }

      // setNumeroCupom receives the NUMNOTA value parsed above.
      transVenda.setNumeroCupom(numnotaint);

      // Cliente padrao da transacao; o codigo do arquivo vai como codigo externo
      ClienteTransacao cliTrans = null;
      try
      {
        // Every 010 transaction gets the same fixed CPF client. If building it fails, the error is
        // printed and an empty ClienteTransacao is used instead.
        CPF codPes = new CPF("000000001", "91");
        PessoaFisica pes = new PessoaFisica(codPes);
        cliTrans = new ClienteTransacao(pes);
      }
      catch (ExcecaoCodigoInvalido e)
      {
        CSIDebug.println(e);
        e.printStackTrace();
      }
      catch (ExcecaoDigitoInvalido e)
      {
        CSIDebug.println(e);
        e.printStackTrace();
      }
      catch (ExcecaoDadoInvalido e)
      {
        CSIDebug.println(e);
        e.printStackTrace();
      }
      catch (ExcecaoIdentificacaoInvalida e)
      {
        CSIDebug.println(e);
        e.printStackTrace();
      }
      catch (ExcecaoStringInvalido e)
      {
        CSIDebug.println(e);
        e.printStackTrace();
      }
      if (cliTrans == null)
      {
        cliTrans = new ClienteTransacao();
      }
      // The file's client code is kept as the external code in both cases.
      cliTrans.setCodigoExterno(codcli);

      transVenda.setClienteTransacao(cliTrans);
      transVenda.setValorTotalCupom(valTotCupom);
      transVenda.setHoraFinal(horaFinalTrans);

      try
      {
        // Sale headers are always fiscal coupons, while transactions built from 011 are marked
        // non-fiscal.
        transVenda.setTipoCupom("fiscal");
      }
      catch (ExcecaoTipoInvalido e)
      {
        CSIDebug.println(e);
        e.printStackTrace();
      }

      // InformacoesComplementares takes the first NSU and ObservacoesTransacao the next. The local
      // increment does not reach converte, which adds two on its own.
      InformacoesComplementares infoCompl = new InformacoesComplementares();

      //adiciona nsu
      try
      {
        infoCompl.setNSU(nsu + "");
      }
      catch (ExcecaoStringInvalido e)
      {
        CSIDebug.println(e);
        e.printStackTrace();
      }
      nsu++;

      // dataPed may be null when DTPEDIDO was all zeros.
      infoCompl.setDtPedido(dataPed);
      infoCompl.setCondPgto(condpgto);
      infoCompl.setEstadoLoja(estado);
      infoCompl.setCodNatOp(cno);
      infoCompl.setEndCob(codEndCob);
      infoCompl.setEndEnt(codEndEnt);
      infoCompl.setPraca(codPraca);
      infoCompl.setVlBaseIcms(valorBaseICMS);
      infoCompl.setVlDesconto(valorDesconto);
      infoCompl.setVlDespFin(valorDespFinan);
      infoCompl.setVlFrete(valorFrete);
      infoCompl.setVlOutDesp(valorOutrasDesp);
      infoCompl.setVlBaseIcmsSub(valorBaseICMSSub);
      infoCompl.setQtPrc(quantParc);
      infoCompl.setVlPrc(valorMedioParc);
      infoCompl.setFlMovtoOnline(flagMov);
      infoCompl.setNumPedidoPrincipal(numpedprinc);
      infoCompl.setCodFunc(codFuncLong);
      infoCompl.setNumeroECF(numSerieECF);
      infoCompl.setNumPedCli(numPedCli);

      try
      {
        // A rejected duplicate is only printed, so the transaction is still returned.
        transVenda.incluiEvento(infoCompl);
      }
      catch (ExcecaoObjetoJaExistente e)
      {
        CSIDebug.println(e);
        e.printStackTrace();
      }

      ObservacoesTransacao obsTrans = new ObservacoesTransacao();

      //adiciona nsu
      try
      {
        obsTrans.setNSU(nsu + "");
      }
      catch (ExcecaoStringInvalido e)
      {
        CSIDebug.println(e);
        e.printStackTrace();
      }

      /** Seta a hora na transação. */
      try
      {
        // The observation is stamped with the transaction start time from HRHORA.
        obsTrans.setHora(horaTrans);
      }
      catch (ExcecaoHoraInvalida e)
      {
        CSIDebug.println(e);
        e.printStackTrace();
      }

      obsTrans.setObservacoes(obs);

      try
      {
        transVenda.incluiEvento(obsTrans);
      }
      catch (ExcecaoObjetoJaExistente e)
      {
        CSIDebug.println(e);
        e.printStackTrace();
      }

      // Any status other than 2 leaves the transaction status untouched.
      if (status == STATUS_VENDA_PROCESSADA)
      {
        transVenda.setStatus("processada");
      }

      transVenda.setUsuarioAutorizacao(new ChaveString("" + codUser));
      transVenda.setTpNota(tpNota);
      transVenda.setTipoPed(tipoPed);
      transVenda.setDataEntrega(dataEntrega);
      transVenda.setAliqIcm(valorAliqICM);
      transVenda.setLocal(local);
      transVenda.setVlIcm(valorICM);
      transVenda.setVlIpi(valorIPI);
      transVenda.setVlSeguro(valorSeguro);
      transVenda.setPercSolic(percSoliq);
      transVenda.setFlNfManual(flNfManual);
      transVenda.setVlJurosFin(valorJurosFin);
      transVenda.setPercJuros(percJuros);
      transVenda.setFlAtuEst(flAtuEst);
      transVenda.setDtNotaPDV(dataNotaPDV);
      transVenda.setFlNotaPDV(flNotaPDV);
      transVenda.setNumNotaPDV(numNotaPDV);
      transVenda.setNumPDV(numPDV);
      transVenda.setSeriePDV(seriePDV);
      transVenda.setTpNotaPDV(tpNotaPDV);
      transVenda.setObsFiscal(obsFiscal);
      transVenda.setIdentProc(identProc);
      transVenda.setVlMontagem(valorMontagem);
      // The bare OBS text goes onto the transaction; the prefixed text goes only into the
      // observation event.
      transVenda.setObs(obs1);
      transVenda.setCodNotaCompl(codNotaCompl);
      transVenda.setVlVdLiq(vlVdLiq);

    } //fim do tratamento dos tipos de registro.
    catch (NumberFormatException e)
    {
      /**** Log de auditoria ****/
      String mensagem = laErroConvNumerica + "010" + laCampoEmProcessamento + campoEmProcessamento;
      lop.addOcorrenciaErroMapeamento(null, getCodigoLoja(), "ND", mensagem, e);
      // Uses the same error codes as the other record converters: SDIPIE37 for numbers, SDIPIE38
      // for short lines and a generic code otherwise.
      throw new ExcecaoMapeamentoArquivo("SDIPIE37", "", campoEmProcessamento, e);
    }
    catch (IndexOutOfBoundsException e)
    {
      /**** Log de auditoria ****/
      String mensagem = laErroLayout + "010" + laCampoEmProcessamento + campoEmProcessamento;
      lop.addOcorrenciaErroMapeamento(null, getCodigoLoja(), "ND", mensagem, e);
      throw new ExcecaoMapeamentoArquivo("SDIPIE38", "", campoEmProcessamento, e);
    }
    catch (Exception e)
    {
      /**** Log de auditoria ****/
      String mensagem = laErroDesconhecido + "010" + laCampoEmProcessamento + campoEmProcessamento;
      lop.addOcorrenciaErroMapeamento(null, getCodigoLoja(), "ND", mensagem, e);
      throw new ExcecaoMapeamentoArquivo("EXCECAO DE MAPEAMENTO", "", campoEmProcessamento, e);
    }

    return transVenda;
  }
  
  /**
   * Monta a transação de venda não fiscal a partir do registro 011 (cabeçalho de pedido).
   * 
   * @param linha Linha de texto a ser convertida.
   * @param nsuTransacao NSU da transação.
   * @param numComponente Número do componente da transação.
   * @return TransVendaComPedido Transação correspondente ao texto convertido.
   * @throws ExcecaoMapeamentoArquivo Arquivo de entrada em um formato não aceito pelo framework.
   */
  private TransVendaComPedido converteTipo011TransVenda(String linha, String nsuTransacao, String numComponente)
    throws ExcecaoMapeamentoArquivo
  {

    TransVendaComPedido transVenda = null;

    CSIBigDecimal valTotCupom;

    int indice = 0;

    String campoEmProcessamento = "";

    try
    {
      //tipo registro 3 posicoes
      //Pula campo nao utilizado
      indice += 3;

      //      CODFIL (5)   
      campoEmProcessamento = CAB_CAMPOS_011 + "CODFIL";
      // CODFIL loses its first character, as in the 010 header, so 01234 becomes 1234.
      String codfil = linha.substring(indice, indice + 5);
      indice += 5;

      // Descarta o primeiro caractere do codigo da loja.
      String novocodfil = codfil.substring(1);

      CSIDebug.println("011 - Codigo da loja = [" + novocodfil + "]");
      //Campo nao aproveitado (1)
      indice += 1;

      //      NUMPEDVEN (12)            
      campoEmProcessamento = CAB_CAMPOS_011 + "NUMPEDVEN";
      // One character after CODFIL is skipped, so NUMPEDVEN lies at positions 9 to 20.
      String numpedven = linha.substring(indice, indice + 12);
      indice += 12;
      //adiciona a lista de pedidos. 
      ConjuntoString pedidos = new ConjuntoString();
      pedidos.inclui(numpedven);

      CSIDebug.println("011 - Numero do pedido = [" + numpedven + "]");

      //CODVENDR (10)
      campoEmProcessamento = CAB_CAMPOS_011 + "CODVENDR";
      String codvendr = linha.substring(indice, indice + 10);
      indice += 10;
      ChaveString codvendrstr = new ChaveString(codvendr);

      CSIDebug.println("011 - Codigo do operador = [" + codvendrstr + "]");

      //Campos nao aproveitados
      indice++;
      // Together with the single increment above, these skips pass 45 characters, which puts
      // DTPEDIDO at position 76.
      indice += 5;
      indice += 3;
      indice += 15;
      indice += 15;
      indice += 6;

      //      DTPEDIDO (8)
      campoEmProcessamento = CAB_CAMPOS_011 + "DTPEDIDO";
      String dtpedido = linha.substring(indice, indice + 8);
      indice += 8;

      Data dataPed = null;

      // Unlike the 010 header, there is no all-zero check here. DTPEDIDO is always decoded as
      // YYYYMMDD and given to Data, which decides whether zeros are acceptable.
      int anoPed = Integer.parseInt(dtpedido.substring(0, 4));
      int mesPed = Integer.parseInt(dtpedido.substring(4, 6));
      int diaPed = Integer.parseInt(dtpedido.substring(6));

      try
      {
        // This order date also serves as the transaction date passed to the constructor below.
        dataPed = new Data(diaPed, mesPed, anoPed);
      }
      catch (ExcecaoDiaInvalido e)
      {
        throw new ExcecaoMapeamentoArquivo(e.getCodigo(), "", campoEmProcessamento, e);
      }
      catch (ExcecaoMesInvalido e)
      {
        throw new ExcecaoMapeamentoArquivo(e.getCodigo(), "", campoEmProcessamento, e);
      }
      catch (ExcecaoAnoInvalido e)
      {
        throw new ExcecaoMapeamentoArquivo(e.getCodigo(), "", campoEmProcessamento, e);
      }
      CSIDebug.println("011 - Data do pedido (antes) = [" + dtpedido + "]");

      //Campos nao aproveitados
      indice += 8;
      // Together with the 8 characters skipped just above, these fields total 81 characters that
      // are not read, so VLTOTAL is read at positions 165 to 179.
      indice += 3;
      indice += 3;
      indice += 3;
      indice += 15;
      indice += 15;
      indice += 15;
      indice += 15;
      indice++;
      indice += 3;

      //      VLTOTAL (15)
      campoEmProcessamento = CAB_CAMPOS_011 + "VLTOTAL";
      String vltotal = linha.substring(indice, indice + 15);
      indice += 15;
      // VLTOTAL becomes the coupon total, scaled to two decimals.
      valTotCupom = new CSIBigDecimal(vltotal);
      valTotCupom = valTotCupom.divide(CSIBigDecimal.CEM, 2, BigDecimal.ROUND_UNNECESSARY);
      CSIDebug.println("011 - Valor total do cupom = [" + valTotCupom.toString() + "]");

      //Campos nao aproveitados
      indice += 12;
      // Together with the 12 characters skipped just above, these skips pass 634 characters.
      // NUMNOTA therefore starts at 814, and a 011 line needs at least 820 characters.
      indice += 255;
      indice += 6;
      indice += 6;
      indice += 8;
      indice += 10;
      indice += 250;
      indice += 3;
      indice += 3;
      indice++;
      indice += 12;
      indice += 5;
      indice++;
      indice++;
      indice++;
      indice++;
      indice++;
      indice += 3;
      indice += 15;
      indice += 12;
      indice += 28;
      
      //NUMNOTA (6)
      campoEmProcessamento = CAB_CAMPOS_011 + "NUMNOTA";
      String numnota = linha.substring(indice, indice + 6);
      indice += 6;

      // NUMNOTA gives the coupon number, so 000321 becomes 321.
      int numnotaint = Integer.parseInt(numnota);

      CSIDebug.println("011 - NSU e Numero do cupom = [" + numnotaint + "]");
      
      //Campos nao aproveitados
      indice += 3;
      // With the 3 characters skipped above, these 31 trailing characters are passed over and
      // never read, so their presence is not required.
      indice += 8;
      indice += 10;
      indice += 10;
      
      
      try
      {
        // In place of the NUMCXA and DTNOTA that the 010 path passes, the transaction receives the
        // component taken from the file name and the order date.
        transVenda = new TransVendaComPedido(Integer.parseInt(nsuTransacao), numComponente, dataPed, codvendrstr, 
        		pedidos,novocodfil);
      }

      catch (ExcecaoDataInvalida e)
      {
        throw new ExcecaoMapeamentoArquivo(e.getCodigo(), "", CAB_CAMPOS_010 + "DTPEDIDO", e);
      }
      catch (ExcecaoConjuntoInvalido e)
      {
        throw new ExcecaoMapeamentoArquivo(e.getCodigo(), "", CAB_CAMPOS_010 + "NUMPEDVEN", e);
      }
      catch (ExcecaoStringInvalido e)
      {
        throw new ExcecaoMapeamentoArquivo(e.getCodigo(), "", CAB_CAMPOS_010 + "CODFIL / NUMCXA", e);
      }


      transVenda.setNumeroCupom(numnotaint);
      transVenda.setValorTotalCupom(valTotCupom);

      try
      {
        // The coupon type is the text não-fiscal, written with a Unicode escape for the ã.
        transVenda.setTipoCupom("n\u00e3o-fiscal");
      }
      catch (ExcecaoTipoInvalido e)
      {
        CSIDebug.println(e);
        e.printStackTrace();
      }

    } //fim do tratamento dos tipos de registro.
    catch (NumberFormatException e)
    {
      /**** Log de auditoria ****/
      String mensagem = laErroConvNumerica + "011" + laCampoEmProcessamento + campoEmProcessamento;
      lop.addOcorrenciaErroMapeamento(null, getCodigoLoja(), "ND", mensagem, e);

      throw new ExcecaoMapeamentoArquivo("SDIPIE37", "", campoEmProcessamento, e);
    }
    catch (IndexOutOfBoundsException e)
    {
      /**** Log de auditoria ****/
      String mensagem = laErroLayout + "011" + laCampoEmProcessamento + campoEmProcessamento;
      lop.addOcorrenciaErroMapeamento(null, getCodigoLoja(), "ND", mensagem, e);

      throw new ExcecaoMapeamentoArquivo("SDIPIE38", "", campoEmProcessamento, e);
    }
    catch (Exception e)
    {
      /**** Log de auditoria ****/
      String mensagem = laErroDesconhecido + "011" + laCampoEmProcessamento + campoEmProcessamento;
      lop.addOcorrenciaErroMapeamento(null, getCodigoLoja(), "ND", mensagem, e);

      throw new ExcecaoMapeamentoArquivo("EXCECAO DE MAPEAMENTO", "", campoEmProcessamento, e);
    }

    return transVenda;
  }

  
  /**
   * Converte o registro 35 no evento de informações de consórcio.
   */
  private EventoInformacoesConsorcio converteTipo035(String linha, int nsu)
    throws ExcecaoMapeamentoArquivo
  {

    EventoInformacoesConsorcio evtInfoCons = null;

    // The consortium data comes from the one-argument converteTipo035, and anything it throws
    // propagates before an event is created.
    InformacoesConsorcio infoCons = converteTipo035(linha);

    evtInfoCons = new EventoInformacoesConsorcio();

    //adiciona nsu
    try
    {
      // A rejected NSU is only printed, so the event is still returned.
      evtInfoCons.setNSU(nsu + "");
    }
    catch (ExcecaoStringInvalido e)
    {
      e.printStackTrace();
      CSIDebug.println(e);
    }
    evtInfoCons.setInfoConsorcio(infoCons);
    // Never null when the method returns normally, so converte always adds it.
    return evtInfoCons;
  }
  
  private String obtemComponenteTransacao(String nomeArquivo)
  {

    /** Últimos três caracteres do nome do arquivo. */
    String numCompn = null;

    // Takes the last three characters of the path, so VENDA.017 gives 017. A name shorter than
    // three characters raises StringIndexOutOfBoundsException.
    numCompn = nomeArquivo.substring(nomeArquivo.length() - 3);

    return numCompn;
  }
  
  /**
   * Converte o registro 22 (kit de produtos).
   * 
   * @param linha Linha de texto a ser convertida.
   * @return ObservacoesTransacao Evento correspondente ao texto convertido.
   * @throws ExcecaoMapeamentoArquivo Arquivo de entrada em um formato não aceito pelo framework.
   */
  private ObservacoesTransacao converteTipo022(String linha, int nsu) throws ExcecaoMapeamentoArquivo
  {
    ObservacoesTransacao obsCabPedido = null;

    String obs;

    int tamLinha;

    try
    {
      tamLinha = linha.length();

      CSIDebug.println("022 - Kit de produtos = linha.length() == " + tamLinha);

      // substring(0, length) is the whole line, so the observation holds the complete 022 record,
      // type prefix included.
      obs = linha.substring(0, tamLinha);

      CSIDebug.println("022 - Kit de produtos = [" + obs + "]");

      obsCabPedido = new ObservacoesTransacao();

      //adiciona nsu
      try
      {
        obsCabPedido.setNSU(nsu + "");
      }
      catch (ExcecaoStringInvalido e)
      {
        CSIDebug.println(e);
        e.printStackTrace();
      }

      /** Seta a hora do evento. */
      try
      {
        // The time comes from Hora's no-argument constructor, not from the line.
        obsCabPedido.setHora(new Hora());
      }
      catch (ExcecaoHoraInvalida e)
      {
        CSIDebug.println(e);
        e.printStackTrace();
      }
      
      // The raw kit line is the entire content of the event; none of its fields are interpreted.
      obsCabPedido.setObservacoes(obs);
      
    }
    catch (IndexOutOfBoundsException e)
    {
      /**** Log de auditoria ****/
      String mensagem = laErroLayout + "022";
      lop.addOcorrenciaErroMapeamento(null, getCodigoLoja(), "ND", mensagem, e);
      throw new ExcecaoMapeamentoArquivo("SDIPIE38", "", "REGISTRO: 011", e);
    }

    return obsCabPedido;
  }

  /**
   * Converte o registro 21, que são opcionais.
   * 
   * @param linha Linha de texto a ser convertida.
   * @return ObservacoesTransacao Evento correspondente ao texto convertido.
   * @throws ExcecaoMapeamentoArquivo Arquivo de entrada em um formato não aceito pelo framework.
   */
  private ObservacoesTransacao converteTipo021(String linha, int nsu) throws ExcecaoMapeamentoArquivo
  {
    ObservacoesTransacao obsItemPedido = null;

    String obs;

    int tamLinha;

    try
    {
      tamLinha = linha.length();

      CSIDebug.println("021 - Item de pedido de venda = linha.length() == " + tamLinha);

      // Uses the same whole-line capture as the 022 converter, so the 021 record is stored as read
      // and its fields are never parsed.
      obs = linha.substring(0, tamLinha);

      CSIDebug.println("021 - Item de pedido de venda = [" + obs + "]");

      obsItemPedido = new ObservacoesTransacao();

      //adiciona nsu
      try
      {
        obsItemPedido.setNSU(nsu + "");
      }
      catch (ExcecaoStringInvalido e)
      {
        CSIDebug.println(e);
        e.printStackTrace();
      }

      /** Seta a hora do evento. */
      try
      {
        obsItemPedido.setHora(new Hora());
      }
      catch (ExcecaoHoraInvalida e)
      {
        CSIDebug.println(e);
        e.printStackTrace();
      }
      
      // The observation text is the unmodified 021 line.
      obsItemPedido.setObservacoes(obs);
      
    }
    catch (IndexOutOfBoundsException e)
    {
      /**** Log de auditoria ****/
      String mensagem = laErroLayout + "021";
      lop.addOcorrenciaErroMapeamento(null, getCodigoLoja(), "ND", mensagem, e);
      throw new ExcecaoMapeamentoArquivo("SDIPIE38", "", "REGISTRO: 011", e);
    }

    return obsItemPedido;
  }

  /**
   * Converte o registro 011, que são opcionais.
   * 
   * @param linha Linha de texto a ser convertida.
   * @return ObservacoesTransacao Evento correspondente ao texto convertido.
   * @throws ExcecaoMapeamentoArquivo Arquivo de entrada em um formato não aceito pelo framework.
   */
  private ObservacoesTransacao converteTipo011(String linha, int nsu) throws ExcecaoMapeamentoArquivo
  {
    ObservacoesTransacao obsCabPedido = null;

    // Starts empty but is replaced by the full line before the event is built.
    String obs = "";

    int tamLinha;

    try
    {
      tamLinha = linha.length();

      CSIDebug.println("011 - Cabecalho de pedido de venda = linha.length() == " + tamLinha);

      // The entire header line is kept, so the fields that converteTipo011TransVenda parses are
      // also preserved unchanged in this event.
      obs = linha.substring(0, tamLinha);

      CSIDebug.println("011 - Cabecalho de pedido de venda = [" + obs + "]");

      obsCabPedido = new ObservacoesTransacao();

      //adiciona nsu
      try
      {
        obsCabPedido.setNSU(nsu + "");
      }
      catch (ExcecaoStringInvalido e)
      {
        CSIDebug.println(e);
        e.printStackTrace();
      }

      /** Seta a hora do evento. */
      try
      {
        // As with 021 and 022, the time comes from Hora's no-argument constructor rather than from
        // the header.
        obsCabPedido.setHora(new Hora());
      }
      catch (ExcecaoHoraInvalida e)
      {
        CSIDebug.println(e);
        e.printStackTrace();
      }
      
      obsCabPedido.setObservacoes(obs);
      
    }
    catch (IndexOutOfBoundsException e)
    {
      /**** Log de auditoria ****/
      String mensagem = laErroLayout + "011";
      lop.addOcorrenciaErroMapeamento(null, getCodigoLoja(), "ND", mensagem, e);
      throw new ExcecaoMapeamentoArquivo("SDIPIE38", "", "REGISTRO: 011", e);
    }

    // Returned with the NSU the caller passed in; converte then adds it to the transaction and
    // advances the counter.
    return obsCabPedido;
  }

}
