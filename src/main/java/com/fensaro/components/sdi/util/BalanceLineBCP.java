/*
 * Produces a delta file by comparing yesterday's and today's fixed-width product files in a
 * sequential balance-line merge, marking each output line I, E or A in column 1. The constructor
 * first loads each ICMS fiscal category's percentage per state and each store's state (UF) from
 * the registry layer. realizaBalanceLine then reads both files in step, ordered by product code.
 * Product-level lines (any first character other than '2') go one at a time through
 * comparaLinhaTipoProduto. Per-store lines ('2') are grouped per product and compared with
 * comparaBlocoLinhasTipoLoja. For each today's store block, criaLinhaCategoriaFiscal picks a
 * category consistent with the stores' percentages; when none fits, pending output is dropped and
 * the product is logged to a file whose contents become getResultadoProcessamento.
 */
package com.fensaro.components.sdi.util;

import com.fensaro.info.datas.Data;
import com.fensaro.info.estruturaEmpresa.DadosLoja;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tributos.CadastroCategoriasFiscais;
import com.fensaro.info.tributos.CategoriaFiscal;
import com.fensaro.info.tributos.CategoriaFiscalICMS;
import com.fensaro.info.tributos.ConjuntoFiguraFiscalICMS;
import com.fensaro.info.tributos.FiguraFiscal;
import com.fensaro.info.tributos.FiguraFiscalICMS;
import com.fensaro.info.tributos.FiguraFiscalISS;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.sdi.SDIIOException;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

public class BalanceLineBCP implements BalanceLine {
  /**
   * Yesterday's file; if it or its directory is missing, realizaBalanceLine treats it as an empty
   * file instead of failing.
   */
  private String pathOntem;
  /**
   * Today's file; it and its directory must exist or realizaBalanceLine throws.
   */
  private String pathHoje;
  /**
   * Delta output path; an existing file there is deleted and rewritten on each run.
   */
  private String pathResultado;
  /**
   * Zero-based column layout shared by both files: column 0 is the record kind ('2' for per-store
   * lines), column 1 the operation letter rewritten by setTipoOperacao, columns 2..19 the product
   * code and 20..23 the store code.
   */
  private int posOperacao = 0;
  private int posTipoOperacao = 1;
  private int posCodigoProduto = 2;
  private int tamanhoCodigoProduto = 18;
  private int posCodigoLoja = 20;
  private int tamanhoCodigoLoja = 4;
  /**
   * Computed in declaration order from the fields above, so posResto is 20 and posRestoLoja is 24;
   * changing the product or store width moves both.
   */
  private int posResto = posCodigoProduto + tamanhoCodigoProduto;
  private int posRestoLoja = posCodigoProduto + tamanhoCodigoProduto + tamanhoCodigoLoja;
  private String codigoProdutoAnterior = null;
  /**
   * Tags placed in slot 0 of each comparison pair; callers test them with equals, so the Integer
   * values are what matter.
   */
  private static Integer OP_INLUSAO = new Integer(0);
  private static Integer OP_EXCLUSAO = new Integer(1);
  private static Integer OP_ALTERACAO = new Integer(2);
  private static Integer OP_NONE = new Integer(3);
  /**
   * Of these three, only MENOR is read, in comparaLinhaTipoProduto.
   */
  private static int MAIOR = 1;
  private static int MENOR = -1;
  private static int IGUAL = 0;

  /**
   * Keeps the three paths and fills categoriasFiscais and lojasEstados, which
   * criaLinhaCategoriaFiscal needs; if loading throws, construction still completes with whatever
   * entries were stored before the failure.
   */
  public BalanceLineBCP(String ontem, String hoje, String delta) {
    CSIDebug.println("BalanceLineBCP -> ontem = " + ontem);
    CSIDebug.println("BalanceLineBCP -> hoje = " + hoje);
    CSIDebug.println("BalanceLineBCP -> delta = " + delta);
    this.pathOntem = ontem;
    this.pathHoje = hoje;
    this.pathResultado = delta;
    try {
      this.carregaCategoriasFiscais();
      this.carregaLojas();
    } catch (ExcecaoCADFatal excecaoCADFatal) {
    } catch (ExcecaoErroCAD excecaoErroCAD) {
    }
  }

  private Vector comparaBlocoLinhasTipoLoja(String[] ontem, String[] hoje) throws ExcecaoParametroInvalido {
    //Vector de Vector de duas posições.(Integer,String);
    Vector resultado = new Vector();
    String codLojaHoje;
    String codLojaOntem;
    String restoHoje;
    String restoOntem;
    Vector vetor;
    Integer operacao = null;
    for (int i = 0; i < hoje.length; i++) {
      vetor = new Vector(2);
      codLojaHoje = getCodigoLoja(hoje[i]);
      operacao = null;
      for (int j = 0; j < ontem.length; j++) {
        codLojaOntem = getCodigoLoja(ontem[j]);
        // Store codes are compared ignoring case in this pass.
        int comp = codLojaOntem.compareToIgnoreCase(codLojaHoje);
        if (comp == 0) {
          restoOntem = getRestoLoja(ontem[j]);
          restoHoje = getRestoLoja(hoje[i]);
          // The compared tail starts at column 24 and includes the date columns, so a date-only
          // difference counts as an alteration for store lines.
          if (restoOntem.equals(restoHoje)) {
            // This pair is built but never added to resultado, which is how unchanged stores stay
            // out of the result.
            operacao = OP_NONE;
            vetor.add(operacao);
            vetor.add("");
          } else {
            operacao = OP_ALTERACAO;
            vetor.add(operacao);
            vetor.add(hoje[i]);
            resultado.add(vetor);
          }
          // Only the first yesterday line with this store is considered.
          break;
        }
      }
      // No yesterday line has this store, so today's line is an inclusion.
      if (operacao == null) {
        operacao = OP_INLUSAO;
        vetor.add(operacao);
        vetor.add(hoje[i]);
        resultado.add(vetor);
      }
    }

    // Second pass: any yesterday store absent from today becomes an exclusion carrying yesterday's
    // line.
    for (int i = 0; i < ontem.length; i++) {
      String codLojaOntem2 = getCodigoLoja(ontem[i]);
      operacao = null;
      for (int j = 0; j < hoje.length; j++) {
        String codLojaHoje2 = getCodigoLoja(hoje[j]);
        // Exact, case-sensitive store match here.
        if (codLojaHoje2.equals(codLojaOntem2)) {
          operacao = OP_NONE;
          break;
        }
      }
      if (operacao == null) {
        vetor = new Vector(2);
        operacao = OP_EXCLUSAO;
        vetor.add(operacao);
        vetor.add(ontem[i]);
        resultado.add(vetor);
      }
    }

    return resultado;
  }

  /**
   * One merge step for product-level lines, which relies on both files being ordered by product
   * code ignoring case. Example: yesterday 'A100', today 'A200' gives comp < 0, so yesterday's
   * product is gone and an exclusion of yesterday's line is returned; the caller then advances
   * only the yesterday reader. comp > 0 gives an inclusion of today's line; equal codes compare
   * the rest of the line.
   */
  private Vector comparaLinhaTipoProduto(String ontem, String hoje) throws ExcecaoParametroInvalido {
    Vector vetor = null;
    Integer operacao;
    String codProdutoOntem = this.getCodigoProduto(ontem);
    String codProdutoHoje = this.getCodigoProduto(hoje);
    int comp;
    if(hoje == null) {
    	comp = MENOR;
    } else {
    	comp = codProdutoOntem.compareToIgnoreCase(codProdutoHoje);
    }
    vetor = new Vector(2);
    if (comp < 0) {
      operacao = OP_EXCLUSAO;
      vetor.add(operacao);
      vetor.add(ontem);
    } else if (comp > 0) {
      operacao = OP_INLUSAO;
      vetor.add(operacao);
      vetor.add(hoje);
    } else {
      // getResto leaves out the date columns, so a product line that differs only in its date is
      // reported as OP_NONE.
      String restoOntem = this.getResto(ontem);
      String restoHoje = this.getResto(hoje);
      if (restoOntem.equals(restoHoje)) {
        operacao = OP_NONE;
        vetor.add(operacao);
        vetor.add("");
      } else {
        operacao = OP_ALTERACAO;
        vetor.add(operacao);
        vetor.add(hoje);
      }
    }
    return vetor;

  }

  /**
   * Returns columns 20..23, so the line needs at least 24 characters; null gives BL002 and short
   * lines BL001.
   */
  private String getCodigoLoja(String linha) throws ExcecaoParametroInvalido {
    if (linha == null) {
      throw new ExcecaoParametroInvalido("BL002", "parametro linha nulo");
    } else if (linha.length() < this.posCodigoLoja) {
      throw new ExcecaoParametroInvalido("BL001", "linha menor que posiçào definida para o código da loja:" +
          "tamanho da linha[" + linha.length() + "]" +
          " posicao inicial do código[" + this.posCodigoLoja + "]");
    } else if (linha.length() < this.posCodigoLoja + this.tamanhoCodigoLoja) {
      throw new ExcecaoParametroInvalido("BL001", "linha menor que tamnho do codigo da loja definida para o código da loja:" +
          "tamanho da linha[" + linha.length() + "]" +
          " posicao final do código[" + (this.posCodigoLoja + this.tamanhoCodigoLoja) + "]");
    }
    return linha.substring(this.posCodigoLoja, this.posCodigoLoja + this.tamanhoCodigoLoja);
  }


  /**
   * Returns columns 2..19, so the line needs at least 20 characters; unlike the other getters, a
   * null line is reported as BL001.
   */
  private String getCodigoProduto(String linha) throws ExcecaoParametroInvalido {
    if (linha == null) {
      throw new ExcecaoParametroInvalido("BL001", "parametro linha nulo");
    } else if (linha.length() < this.posCodigoProduto) {
      throw new ExcecaoParametroInvalido("BL001", "linha menor que posiçào definida para o código do produto:" +
          "tamanho da linha[" + linha.length() + "]" +
          " posicao inicial do código[" + this.posCodigoProduto + "]");
    } else if (linha.length() < this.posCodigoProduto + this.tamanhoCodigoProduto) {
      throw new ExcecaoParametroInvalido("BL001", "linha menor que tamnho do produto definida para o código do produto:" +
          "tamanho da linha[" + linha.length() + "]" +
          " posicao final do código[" + (this.posCodigoProduto + this.tamanhoCodigoProduto) + "]");
    }
    return linha.substring(this.posCodigoProduto, this.posCodigoProduto + this.tamanhoCodigoProduto);
  }

  /**
   * Returns columns 20..101 joined with columns 110 onward, dropping the eight date columns at
   * posData. Only the start column is checked, so callers need lines of at least 110 characters or
   * substring throws StringIndexOutOfBoundsException.
   */
  private String getResto(String linha) throws ExcecaoParametroInvalido {
    if (linha == null) {
      throw new ExcecaoParametroInvalido("BL002", "parametro linha nulo");
    } else if (linha.length() < this.posResto) {
      throw new ExcecaoParametroInvalido("BL001", "linha menor que posiçào definida para o resto da linha:" +
          "tamanho da linha[" + linha.length() + "]" +
          " posicao inicial do resto da linha[" + this.posResto + "]");
    }
    return linha.substring(this.posResto, this.posData) + linha.substring(this.posData + this.tamData);
  }

  /**
   * Returns everything from column 24 to the end, date columns included; a line of exactly 24
   * characters yields an empty tail.
   */
  private String getRestoLoja(String linha) throws ExcecaoParametroInvalido {
    if (linha == null) {
      throw new ExcecaoParametroInvalido("BL002", "parametro linha nulo");
    } else if (linha.length() < this.posRestoLoja) {
      throw new ExcecaoParametroInvalido("BL001", "linha menor que posiçào definida para o resto da linha:" +
          "tamanho da linha[" + linha.length() + "]" +
          " posicao inicial do resto da linha[" + this.posRestoLoja + "]");
    }
    return linha.substring(this.posRestoLoja);
  }

  /**
   * Runs DeltaMovhost over the current Data; both checked failures are printed, and the JVM exits
   * with status 0 either way.
   */
  public static void main(String[] args) {
    try {
      DeltaMovhost m = new DeltaMovhost();
      m.processaMovHost(new Data());
    } catch (ExcecaoObjetoInexistente e) {
      CSIDebug.println(e);
      e.printStackTrace();
    } catch (SDIIOException e) {
      CSIDebug.println(e);
      e.printStackTrace();
    }
    System.exit(0);
  }

  /**
   * Checks the part of the path before its last File.separator; a path with no separator makes
   * substring throw StringIndexOutOfBoundsException, since lastIndexOf returns -1.
   */
  private boolean existeDiretorio(String linha) {
    String path = linha.substring(0, linha.lastIndexOf(File.separator));
    File file = new File(path);
    return file.exists();
  }

  private boolean exiteDiretorio(String linha) {
    String path = linha.substring(0, linha.lastIndexOf(File.separator));
    File file = new File(path);
    return file.exists();
  }

  /**
   * Returns column 0, the record kind; realizaBalanceLine treats '2' as a per-store line and
   * anything else as a product-level line. With posOperacao at 0 the first length check cannot
   * fire, so an empty line gets the second BL001.
   */
  private String getOperacao(String linha) throws ExcecaoParametroInvalido {
    if (linha == null) {
      throw new ExcecaoParametroInvalido("BL002", "parametro linha nulo");
    } else if (linha.length() < this.posOperacao) {
      throw new ExcecaoParametroInvalido("BL001", "linha menor que posiçào definida para a operacao:" +
          "tamanho da linha[" + linha.length() + "]" +
          " posicao inicial do código[" + this.posOperacao + "]");
    } else if (linha.length() < this.posOperacao + 1) {
      throw new ExcecaoParametroInvalido("BL001", "linha menor que tamnho da opercao definida :" +
          "tamanho da linha[" + linha.length() + "]" +
          " posicao final da operacao[" + (this.posOperacao + 1) + "]");
    }
    return linha.substring(this.posOperacao, this.posOperacao + 1);
  }

  /**
   * Reads column 1, the operation letter that setTipoOperacao writes.
   */
  private String getTipoOperacao(String linha) throws ExcecaoParametroInvalido {
    if (linha == null) {
      throw new ExcecaoParametroInvalido("BL002", "parametro linha nulo");
    } else if (linha.length() < this.posTipoOperacao) {
      throw new ExcecaoParametroInvalido("BL001", "linha menor que posiçào definida para o tipo operacao:" +
          "tamanho da linha[" + linha.length() + "]" +
          " posicao inicial do tipo Operacao[" + this.posTipoOperacao + "]");
    } else if (linha.length() < this.posTipoOperacao + 1) {
      throw new ExcecaoParametroInvalido("BL001", "linha menor que tamnho do tipo opercao definida :" +
          "tamanho da linha[" + linha.length() + "]" +
          " posicao final da tipo operacao[" + (this.posTipoOperacao + 1) + "]");
    }
    return linha.substring(this.posTipoOperacao, this.posTipoOperacao + 1);
  }

  /**
   * Returns a new string with column 1 replaced by operacao, e.g. '2X0000…' with 'E' becomes
   * '2E0000…'. A longer operacao would lengthen the line and shift every later column.
   */
  private String setTipoOperacao(String linha, String operacao) throws ExcecaoParametroInvalido {
    if (linha == null) {
      throw new ExcecaoParametroInvalido("BL002", "parametro linha nulo");
    } else if (linha.length() < this.posTipoOperacao) {
      throw new ExcecaoParametroInvalido("BL001", "linha menor que posiçào definida para o tipo operacao:" +
          "tamanho da linha[" + linha.length() + "]" +
          " posicao inicial do tipo Operacao[" + this.posTipoOperacao + "]");
    } else if (linha.length() < this.posTipoOperacao + 1) {
      throw new ExcecaoParametroInvalido("BL001", "linha menor que tamnho do tipo opercao definida :" +
          "tamanho da linha[" + linha.length() + "]" +
          " posicao final da tipo operacao[" + (this.posTipoOperacao + 1) + "]");
    }
    return linha.substring(0, this.posTipoOperacao) +
        operacao +
        linha.substring(this.posTipoOperacao + 1);
  }

  //Hashtable que mantera a associação entre Categoria e os Estados onde ela esta ligada.
  private Hashtable categoriasFiscais = new Hashtable();
  //Hashtable que mantera a associação entre lojas e estados.
  private Hashtable lojasEstados = new Hashtable();
  private int posLoja = 19;
  /**
   * Columns 73..80 hold the tax percentage read by getPercentualImposto.
   */
  private int posTributacao = 73;
  private int tamLoja = 4;
  private int tamTributacao = 8;

  /**
   * Fills categoriasFiscais with category key mapped to (local → percentage) for each ICMS
   * category that has a key and a non-null figure set; figures missing any link of the local or
   * percentage chain are skipped. The read runs in a transaction on the product registry opened
   * with argument 6; on the caught registry exceptions it is rolled back and the map keeps what
   * was stored before the failure.
   */
  private void carregaCategoriasFiscais() throws ExcecaoCADFatal, ExcecaoErroCAD {
    ConcentradorCadastrosP2K conc = new ConcentradorCadastrosP2K();
    CadastroCategoriasFiscais cadCateg = conc.getCadastroCategoriasFiscais();
    try {
      conc.getCadastroBancoProdutos().beginTransaction(6);
      Collection categorias = cadCateg.busca();
      Iterator itCategorias = categorias.iterator();
      while (itCategorias.hasNext()) {
        CategoriaFiscal categ = (CategoriaFiscal) itCategorias.next();
        if (categ instanceof CategoriaFiscalICMS) {
          if (categ.getChave() != null) {
            Hashtable estadosPercentuais = new Hashtable();
            ConjuntoFiguraFiscalICMS figuras = ((CategoriaFiscalICMS) categ).getFigurasFiscais();
            if (figuras != null) {
              if (figuras.elementos() != null) {
                Enumeration enumFiguras = figuras.elementos();
                while (enumFiguras.hasMoreElements()) {
                  FiguraFiscalICMS fig = (FiguraFiscalICMS) enumFiguras.nextElement();
                  if (fig != null &&
                      ((FiguraFiscal) fig).getLocalFiscal() != null &&
                      ((FiguraFiscal) fig).getLocalFiscal().getLocal() != null &&
                      ((FiguraFiscalISS) fig).getPercentualImposto() != null &&
                      ((FiguraFiscalISS) fig).getPercentualImposto().getPercentual() != null &&
                      ((FiguraFiscalISS) fig).getPercentualImposto().getPercentual().getPercentual() != null) {
                    // A later figure for the same local overwrites the earlier percentage.
                    estadosPercentuais.put(((FiguraFiscal) fig).getLocalFiscal().getLocal(),
                        ((FiguraFiscalISS) fig).getPercentualImposto().getPercentual().getPercentual());
                  }
                }
                // A category whose figures all failed the checks is still stored with an empty
                // map, so criaLinhaCategoriaFiscal removes it for any store whose state is known.
                this.categoriasFiscais.put(categ.getChave(), estadosPercentuais);
              }
            }
          }
        }
      }

      // Reached only when the whole loop ran without exception.
      conc.getCadastroBancoProdutos().commitTransaction();
    } catch (ExcecaoCADTransacaoEmAndamento excecaoTr) {
      try {
        conc.getCadastroBancoProdutos().rollbackTransaction();
      } catch (ExcecaoCADNaoHaTransacaoEmAndamento excecaoCADNaoHaTransacaoEmAndamento) {
      }
    } catch (ExcecaoCADOpcaoInvalida excecaoCADOpcaoInvalida) {
      try {
        conc.getCadastroBancoProdutos().rollbackTransaction();
      } catch (ExcecaoCADNaoHaTransacaoEmAndamento excecaoCADNaoHaTransacaoEmAndamento) {
      }
    } catch (ExcecaoObjetoInexistente excecaoObjetoInexistente) {
      try {
        conc.getCadastroBancoProdutos().rollbackTransaction();
      } catch (ExcecaoCADNaoHaTransacaoEmAndamento excecaoCADNaoHaTransacaoEmAndamento) {
      }
    } catch (ExcecaoCADNaoHaTransacaoEmAndamento excecaoCADNaoHaTransacaoEmAndamento) {
      try {
        conc.getCadastroBancoProdutos().rollbackTransaction();
      } catch (ExcecaoCADNaoHaTransacaoEmAndamento excecaoCADNaoHaTransacaoEmAndamento1) {
      }
    }
  }

  /**
   * Fills lojasEstados with store code value mapped to UF; stores missing code, address or UF are
   * left out and later appear in the log as not registered. ExcecaoObjetoInexistente leaves the
   * map as filled so far.
   */
  private void carregaLojas() throws ExcecaoCADFatal, ExcecaoErroCAD {
    try {
      Collection todasLojas = FabricaDALGeral.getCadastroLojas().buscaDados();
      Iterator itLojas = todasLojas.iterator();
      while (itLojas.hasNext()) {
        DadosLoja loja = (DadosLoja) itLojas.next();
        if (loja != null) {
          if (loja.getCodigo() != null && loja.getEndereco() != null) {
            if (loja.getEndereco().getValor() != null && loja.getEndereco().getValor().getUF() != null) {
              lojasEstados.put(loja.getCodigo().getValor(), loja.getEndereco().getValor().getUF());
            }
          }
        }
      }
    } catch (ExcecaoObjetoInexistente excecaoObjetoInexistente) {
    }
  }

  /**
   * Derives the type-3 line for one product from its store lines: starting with every loaded
   * category, each store with a known state removes categories whose percentage for that state
   * differs from the line's. Example: store 0001 in SP at 18 with categories C1 {SP 18, RJ 20} and
   * C2 {SP 12} keeps only C1, giving '3A' + product code + C1. If nothing matched,
   * ExcecaoObjetoInexistente is thrown with a per-store report as detail.
   */
  private String criaLinhaCategoriaFiscal(Vector linhas) throws ExcecaoObjetoInexistente {
    String retorno = null;
    String tipoLinha = "3";
    String tipoOperacao = "A";
    // Candidates are narrowed on a copy, so categoriasFiscais keeps every category for the next
    // product.
    Hashtable categorias = new Hashtable(this.categoriasFiscais);
    String codigoProduto = null;
    String linha;
    String codLoja;
    CSIBigDecimal perc;
    String categoriasProduto = "";
    String CR = System.getProperty("line.separator");
    try {
      if (linhas != null) {
        if (linhas.size() > 0) {
          linha = (String) linhas.get(0);
          codigoProduto = this.getCodigoProduto(linha);
          categoriasProduto = CR + "Produto '" + codigoProduto + "'" + CR;
          ChaveString codCategoria;
          boolean encontreiCategoria = false;
          for (int i = 0; i < linhas.size(); i++) {
            linha = (String) linhas.get(i);
            codLoja = this.getCodigoLoja(linha);
            // perc is null when the line is short or the field blank; a null never equals a state
            // percentage, so such a store removes every category present for its state.
            perc = this.getPercentualImposto(linha);
            categoriasProduto = categoriasProduto + "Loja: " + codLoja + " - tributação: " + perc + "%";
            // Stores without a known state filter nothing; they only add a 'not registered' note
            // to the report.
            if (this.lojasEstados.containsKey(codLoja)) {
              String estado = (String) this.lojasEstados.get(codLoja);
              categoriasProduto = categoriasProduto + " - UF: " + estado + CR;
              Enumeration categKeys = categorias.keys();
              while (categKeys.hasMoreElements()) {
                Chave chaveCateg = (Chave) categKeys.nextElement();
                Hashtable hEstPerc = (Hashtable) categorias.get(chaveCateg);
                if (hEstPerc.containsKey(estado)) {
                  CSIBigDecimal percEstado = (CSIBigDecimal) hEstPerc.get(estado);
                  if (perc != null && percEstado.equals(perc)) {
                    encontreiCategoria = true;
                  } else {
                    categorias.remove(chaveCateg);
                  }
                } else {
                  categorias.remove(chaveCateg);
                }
              }
            } else {
              categoriasProduto = categoriasProduto + " - UF: " +
                  "Informação não disponível (Loja não cadastrada)." + CR;
            }
          }
          // encontreiCategoria becomes true once any store matched any category; the first key
          // still in the copy is taken, so with several survivors the choice follows Hashtable
          // enumeration order.
          if (encontreiCategoria && categorias.keys() != null && categorias.keys().hasMoreElements()) {
            codCategoria = (ChaveString) categorias.keys().nextElement();
            retorno = tipoLinha +
                tipoOperacao +
                StringUtil.completeStringCHAR(codigoProduto, 18) +
                StringUtil.completeStringCHAR(codCategoria.getValor(), 8);
          } else {
            //não achou categoria válida
            throw new ExcecaoObjetoInexistente("BL015", codigoProduto, categoriasProduto);
          }
        }
      }
    } catch (ExcecaoParametroInvalido excecaoParametroInvalido) {

    }
    // Null when the list is null or empty, or when a line is too short for the product or store
    // code, since that exception is caught above.
    return retorno;
  }

  /**
   * Reads columns 73..80 of the trimmed line, so leading blanks shift the field left. Returns null
   * for null, short or blank input; otherwise CSIBigDecimal parses the trimmed text.
   */
  private CSIBigDecimal getPercentualImposto(String linha) {
    CSIBigDecimal retorno = null;
    if (linha != null) {
      if (linha.trim().length() >= this.posTributacao) {
        if (linha.trim().length() >= this.posTributacao + this.tamTributacao) {
          linha = linha.trim().substring(this.posTributacao, this.posTributacao + this.tamTributacao);
          if (!linha.trim().equals("")) {
            retorno = new CSIBigDecimal(linha.trim());
          }
        }
      }
    }
    return retorno;
  }

  /**
   * Date columns 102..109, which getResto leaves out of the product-line comparison.
   */
  private int posData = 102;
  private int tamData = 8;
  /**
   * Text set at the end of each successful realizaBalanceLine: the failed-product log or the
   * success message.
   */
  private String resultadoProcessamento;

  /**
   * Reads back the log that logaCategoriaFiscalInvalida wrote for this run, found by the same
   * working-directory name built from the date and hour of dtProcessamento. If no product failed
   * the file was never created, so the success message is returned; a read error is appended to
   * the text gathered so far.
   */
  private String buscaLogCategoriaFiscalInvalida(Data dtProcessamento) {
    StringBuffer retorno = new StringBuffer("Produtos com categorias fiscais inválidas:");
    FileReader fr;
    String ENTER = System.getProperty("line.separator");
    try {
      fr = new FileReader("logBalanceLine" + dtProcessamento.dataToString() + dtProcessamento.getHora().horaToString() + ".log");
      BufferedReader br = new BufferedReader(fr);
      String linha = br.readLine();
      while (linha != null) {
        retorno.append(linha + ENTER);
        linha = br.readLine();
      }
    } catch (FileNotFoundException fnfe) {
      retorno = new StringBuffer("Processo finalizado com sucesso.");
    } catch (IOException e) {
      retorno.append(e);
    }
    return retorno.toString();
  }

  public String getResultadoProcessamento() {
    return resultadoProcessamento;
  }

  /**
   * Appends msg to this run's log file, creating it on first use; the name must match
   * buscaLogCategoriaFiscalInvalida's, so both receive the same Data instance. Write failures are
   * ignored.
   */
  private void logaCategoriaFiscalInvalida(Data dtProcessamento, String msg) {
    FileWriter fw;
    String ENTER = System.getProperty("line.separator");
    try {
      fw = new FileWriter("logBalanceLine" + dtProcessamento.dataToString() + dtProcessamento.getHora().horaToString() + ".log", true);
      fw.write(msg + ENTER);
      fw.flush();
      fw.close();
    } catch (IOException e) {
    }
  }

  private void setResultadoProcessamento(String newResultadoProcessamento) {
    resultadoProcessamento = newResultadoProcessamento;
  }

  /**
   * Runs the whole merge and writes the delta to pathResultado. Afterwards
   * getResultadoProcessamento holds either the list of products whose category could not be
   * derived or a success message. The only return value is null. Invalid lines become
   * SDIIOException BL011 and read/write errors BL013.
   */
  public File realizaBalanceLine() throws SDIIOException {
    Data dtProcessammento = new Data();
    boolean existeFileOntem = true;
    boolean deletarArquivoDestino = false;
    // A missing yesterday directory or file is not an error: bOntem stays null, so every today
    // line goes through the yesterday-exhausted branch.
    if (!this.existeDiretorio(this.pathOntem)) {
      //pathOntem está errado assumir arquivo vazio
      existeFileOntem = false;
    }
    File fileOntem = new File(this.pathOntem);
    if (!fileOntem.exists()) {
      existeFileOntem = false;
    }
    // Missing directories give BL014 and a missing today file BL010.
    if (!this.existeDiretorio(this.pathHoje)) {
      //pathHoje está errado
      throw new SDIIOException("BL014", this.pathHoje);
    }
    File fileHoje = new File(this.pathHoje);
    if (!fileHoje.exists()) {
      throw new SDIIOException("BL010", this.pathHoje);
    }
    if (!this.existeDiretorio(this.pathResultado)) {
      //pathResultado está errado
      throw new SDIIOException("BL014", this.pathResultado);
    }
    File fileResultado = new File(this.pathResultado);
    if (fileResultado.exists()) {
      fileResultado.delete();
    }
    FileReader fOntem = null;
    BufferedReader bOntem = null;
    FileReader fHoje = null;
    BufferedReader bHoje = null;
    FileWriter fResultado = null;
    BufferedWriter bResultado = null;
    String CR = System.getProperty("line.separator");
    String[] lojasOntem;
    String[] lojasHoje;
    Vector resultado;
    // Merge state carried across iterations: alterouLinha1 marks that the last product-level line
    // was included or altered, so the next store block writes its category line even without store
    // changes; ultLinha1Igual keeps the last unchanged product-level line so it can be emitted as
    // 'A' if its store block differs.
    boolean alterouLinha1 = false;
    String ultLinha1Igual = null;
    boolean ultLinha1ComOpcaoNone = false;
    String linha;
    String linhaOntem;
    String linhaHoje = null;
    // Output is staged here and written only at the end of an iteration where categoriaValida is
    // true; otherwise the lines carry over, to be written with the next accepted block or cleared
    // when a category lookup fails.
    StringBuffer tempBuffer = new StringBuffer();
    boolean alterouCategoria;
    boolean categoriaValida = false;
    try {
      if (existeFileOntem) {
        //abre fileOntem -- arquivo do dia anterior
        fOntem = new FileReader(fileOntem);
        bOntem = new BufferedReader(fOntem);
      }
      //abre fileHoje -- arquivo do dia
      fHoje = new FileReader(fileHoje);
      bHoje = new BufferedReader(fHoje);
      //abre resultado -- arquivo diferenciado
      fResultado = new FileWriter(fileResultado);
      bResultado = new BufferedWriter(fResultado);
      Vector vetor;
      Integer op;
      int i;

      //le uma linha.
      linhaOntem = null;
      if (bOntem != null) {
        linhaOntem = bOntem.readLine();
      }
      linhaHoje = bHoje.readLine();
      alterouLinha1 = false;
      ultLinha1Igual = null;
      ultLinha1ComOpcaoNone = false;
      linha = null;
      tempBuffer = new StringBuffer();
      categoriaValida = false;

      String linhaExclusao;
      String linhaInclusao;
      // Each iteration consumes at least one line from one reader, so the loop ends once both
      // return null.
      while (linhaOntem != null || linhaHoje != null) {
        //forca o flush;
        bResultado.flush();
        // Today's file is exhausted: every remaining yesterday line, of either kind, is emitted
        // with E; bOntem is non-null here because linhaOntem is.
        if (linhaHoje == null) {
          //EXCLUSÃO DA LINHA ONTEM
          linhaExclusao = setTipoOperacao(linhaOntem, "E") + CR;
          tempBuffer.append(linhaExclusao);
          linhaOntem = bOntem.readLine();
        } else if (linhaOntem == null) {
          String opr;
          String opHoje = this.getOperacao(linhaHoje);
          if (opHoje.equals("2")) {
            opr = "2";
          } else {
            opr = "1";
          }
          if (opr.equals("1")) {
            tempBuffer.append(linhaHoje + CR);
            alterouLinha1 = true;
            // A product-level line alone does not release the buffer; it waits for the next store
            // block's category result.
            categoriaValida = false;
            linhaHoje = bHoje.readLine();
          } else {
            //INSERIR
            //insere até acabar as lojas de um codigo de produto
            Vector listaLojasHoje = new Vector();
            // Gathers today's consecutive '2' lines of this product, dropping those whose store
            // existeLoja rejects.
            String codProdHoje = this.getCodigoProduto(linhaHoje);
            String defProdHoje = codProdHoje;
            boolean continuaOperacao = this.getOperacao(linhaHoje).equals("2");
            while (linhaHoje != null && continuaOperacao) {
              if (existeLoja(linhaHoje)) {
                listaLojasHoje.add(linhaHoje);
              }
              linhaHoje = bHoje.readLine();
              if (linhaHoje != null) {
                codProdHoje = this.getCodigoProduto(linhaHoje);
                continuaOperacao = codProdHoje.equals(defProdHoje) &&
                    this.getOperacao(linhaHoje).equals("2");
              } else {
                continuaOperacao = false;
              }
            }
            for (i = 0; i < listaLojasHoje.size(); i++) {
              linhaInclusao = (String) listaLojasHoje.get(i) + CR;
              tempBuffer.append(linhaInclusao);
            }
            // On success the block and its category line are released together; on failure the
            // product is logged and the whole pending buffer, including earlier held lines, is
            // cleared.
            try {
              //criar, se possivel, a linha contendo o codigo da categoria fiscal.
              linha = this.criaLinhaCategoriaFiscal(listaLojasHoje);
              tempBuffer.append(linha + CR);
              categoriaValida = true;
            } catch (ExcecaoObjetoInexistente excecaoObjetoInexistente) {
              logaCategoriaFiscalInvalida(dtProcessammento, excecaoObjetoInexistente.getDetalhe());
              categoriaValida = false;
              tempBuffer = new StringBuffer();
            }
          }

        } else {
          String opHoje = this.getOperacao(linhaHoje);
          String opOntem = this.getOperacao(linhaOntem);
          String opr;
          // If either side is on a per-store line, this step works on store blocks; otherwise it
          // compares product-level lines.
          if (opHoje.equals("2") || opOntem.equals("2")) {
            opr = "2";
          } else {
            opr = "1";
          }

          if (opr.equals("1")) {
            vetor = this.comparaLinhaTipoProduto(linhaOntem, linhaHoje);
            op = (Integer) vetor.get(0);
            linha = (String) vetor.get(1);
            // Reset before every product-level comparison, so only an unchanged line immediately
            // before a store block can be re-emitted.
            ultLinha1Igual = null;
            ultLinha1ComOpcaoNone = false;
            if (op.equals(OP_INLUSAO)) {
              tempBuffer.append(setTipoOperacao(linha, "I") + CR);
              linhaHoje = bHoje.readLine();
              alterouLinha1 = true;
            } else if (op.equals(OP_EXCLUSAO)) {
              tempBuffer.append(setTipoOperacao(linha, "E") + CR);
              linhaOntem = bOntem.readLine();
              alterouLinha1 = false;
            } else if (op.equals(OP_ALTERACAO)) {
              tempBuffer.append(setTipoOperacao(linha, "A") + CR);
              linhaOntem = bOntem.readLine();
              linhaHoje = bHoje.readLine();
              alterouLinha1 = true;
            } else if (op.equals(OP_NONE)) {
              ultLinha1Igual = linhaHoje;
              ultLinha1ComOpcaoNone = true;
              alterouLinha1 = false;
              linhaOntem = bOntem.readLine();
              linhaHoje = bHoje.readLine();
            } else {
              throw new ExcecaoParametroInvalido("BL009", "Operacao inválida:[" + op + "]");
            }
          } else if (opr.equals("2")) {
            Vector listaLojasHoje = new Vector();
            Vector listaLojasOntem = new Vector();

            String codProdOntem = this.getCodigoProduto(linhaOntem);
            String codProdHoje = this.getCodigoProduto(linhaHoje);
            String defProdOntem = codProdOntem;
            String defProdHoje = codProdHoje;
            // Yesterday's block is gathered only when yesterday is on a '2' line; otherwise it
            // stays empty and yesterday's reader does not move, and the same holds for today
            // below. Example: yesterday on '2' lines of product P and today on a '1' line give an
            // empty today block, so every yesterday store is marked E and today's line is handled
            // next iteration.
            boolean continuaOperacao = this.getOperacao(linhaOntem).equals("2");

            while (linhaOntem != null && continuaOperacao) {
              if (existeLoja(linhaOntem)) {
                listaLojasOntem.add(linhaOntem);
              }
              linhaOntem = bOntem.readLine();
              if (linhaOntem != null) {
                codProdOntem = this.getCodigoProduto(linhaOntem);
                continuaOperacao = codProdOntem.equals(defProdOntem) &&
                    this.getOperacao(linhaOntem).equals("2");
              } else {
                continuaOperacao = false;
              }
            }

            continuaOperacao = this.getOperacao(linhaHoje).equals("2");
            while (linhaHoje != null && continuaOperacao) {
              if (existeLoja(linhaHoje)) {
                listaLojasHoje.add(linhaHoje);
              }
              linhaHoje = bHoje.readLine();
              if (linhaHoje != null) {
                codProdHoje = this.getCodigoProduto(linhaHoje);
                continuaOperacao = codProdHoje.equals(defProdHoje) &&
                    this.getOperacao(linhaHoje).equals("2");
              } else {
                continuaOperacao = false;
              }
            }
            String linhaCategoria2 = null;
            try {
              // The category comes from today's stores only. On failure both blocks are already
              // consumed, the product is logged, pending output is cleared, and continue skips the
              // write.
              linhaCategoria2 = this.criaLinhaCategoriaFiscal(listaLojasHoje);
              categoriaValida = true;
            } catch (ExcecaoObjetoInexistente excecaoObjetoInexistente) {
              excecaoObjetoInexistente.printStackTrace();
              logaCategoriaFiscalInvalida(dtProcessammento, excecaoObjetoInexistente.getDetalhe());
              categoriaValida = false;
              tempBuffer = new StringBuffer();
              continue;
            }
            lojasHoje = new String[listaLojasHoje.size()];
            for (int k = 0; k < lojasHoje.length; k++) {
              lojasHoje[k] = (String) listaLojasHoje.get(k);
            }
            lojasOntem = new String[listaLojasOntem.size()];
            for (int k = 0; k < lojasOntem.length; k++) {
              lojasOntem[k] = (String) listaLojasOntem.get(k);
            }
            resultado = this.comparaBlocoLinhasTipoLoja(lojasOntem, lojasHoje);
            alterouCategoria = false;
            // An unchanged product-level line just before this block is emitted as 'A' when the
            // block has any store differences, so the product line precedes its store changes in
            // the delta.
            if(ultLinha1ComOpcaoNone && !resultado.isEmpty()){
                tempBuffer.append(setTipoOperacao(ultLinha1Igual,"A") + CR);
            }
            for (i = 0; i < resultado.size(); i++) {
              vetor = (Vector) resultado.get(i);
              op = (Integer) vetor.get(0);
              linha = (String) vetor.get(1);
              if (op.equals(OP_INLUSAO)) {
                tempBuffer.append(setTipoOperacao(linha, "I") + CR);
                alterouCategoria = true;
              } else if (op.equals(OP_EXCLUSAO)) {
                // Exclusions do not set alterouCategoria, so removing stores alone does not
                // rewrite the category line.
                tempBuffer.append(setTipoOperacao(linha, "E") + CR);
              } else if (op.equals(OP_ALTERACAO)) {
                alterouCategoria = true;
                tempBuffer.append(setTipoOperacao(linha, "A") + CR);
              } else if (op.equals(OP_NONE)) {
                //não faz nada
              } else {
                throw new ExcecaoParametroInvalido("BL009", "Operacao inválida:[" + op + "]");
              }
            }
            if (linhaCategoria2 != null) {
              // The category line is written only when a store was included or altered or the
              // preceding product-level line changed; alterouLinha1 is then cleared.
              if (alterouCategoria || alterouLinha1) {
                categoriaValida = true;
                tempBuffer.append(linhaCategoria2 + CR);
                alterouLinha1 = false;
              }
            }

          } else {
            throw new ExcecaoParametroInvalido("BL008", "Operacao inválida:[" + opHoje + "]");
          }
        }
        // Writes and clears the staged output only when this iteration accepted a category;
        // otherwise it carries over.
        if (categoriaValida) {
          bResultado.write(tempBuffer.toString());
          tempBuffer = new StringBuffer();
          categoriaValida = false;
        }
      }
    } catch (IOException e) {
      throw new SDIIOException("BL013",e);
    } catch (ExcecaoParametroInvalido e) {
      throw new SDIIOException("BL011",e);
    } finally {
      // Each stream is closed in its own try so one failure does not skip the others; the last
      // close error seen is rethrown as BL012.
      Throwable erro = null;
      try {
        if (bOntem != null) {
          bOntem.close();
        }
      } catch (IOException e) {
        erro = e;
      }
      try {
        if (fOntem != null) {
          fOntem.close();
        }
      } catch (IOException e) {
        erro = e;
      }
      try {
        if (bHoje != null) {
          bHoje.close();
        }
      } catch (IOException e) {
        erro = e;
      }
      try {
        if (fHoje != null) {
          fHoje.close();
        }
      } catch (IOException e) {
        erro = e;
      }
      try {
        if (bResultado != null) {
          bResultado.flush();
          bResultado.close();
        }
      } catch (IOException e) {
        erro = e;
      }
      try {
        if (fResultado != null) {
          fResultado.close();
        }
      } catch (IOException e) {
        erro = e;
      }
      if(erro != null){
        throw new SDIIOException("BL012",erro);
      }
      if (deletarArquivoDestino) {
        fileResultado = new File(this.pathResultado);
        if (fileResultado.exists()) {
          fileResultado.delete();
        }
      }
    }
    // Reached only after a normal finish.
    this.setResultadoProcessamento(buscaLogCategoriaFiscalInvalida(dtProcessammento));
    return null;
  }

  /**
   * Asks the store registry about the line's store code; any exception, including a line too short
   * for the code, is printed and counts as existing, so the line is kept.
   */
  private boolean existeLoja(String linha) {
    boolean resposta;
    try {
      String lojaDoArquivo = this.getCodigoLoja(linha);
      resposta = FabricaDALGeral.getCadastroLojas().consulta(new ChaveString(lojaDoArquivo));
    } catch (Exception e) {
      CSIDebug.println(e);
      resposta = true;
    }
    return resposta;
  }
}
