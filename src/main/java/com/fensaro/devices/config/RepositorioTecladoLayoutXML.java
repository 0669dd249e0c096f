/*
 * Keeps keyboard layouts in a hand-parsed XML file, loading them lazily into an in-memory array on
 * the first call that needs them and writing them all back on commit. Reads and writes go through
 * `reload`, which calls `analisa`; that runs `leTecladoLayout` and `leTeclaLayout`, which both
 * read the shared `tag` field that `proxTag` last filled. `inclui`, `atualiza` and `exclui`
 * require `beginTransaction` to have been called first, and change only the array until
 * `commitTransaction` rewrites the file.
 */
package com.fensaro.devices.config;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.Retangulo;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.tipos.EstruturaPagina;
import com.fensaro.util.CSIBigDecimal;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class RepositorioTecladoLayoutXML implements RepositorioTecladoLayout {

  private String nomeArquivo;
  /**
   * Only used to prefix the file name in exception messages.
   */
  private final static String caminhoArquivo = "file://./";
  /**
   * Loaded array whose capacity may exceed the count of real entries; only the first `numLayouts`
   * slots are valid.
   */
  private TecladoLayout[] layouts;
  private boolean emTransacao = false;
  private int numLayouts;
  /**
   * Tag most recently read by `proxTag`; the `le*` methods read its name and attributes, so they
   * depend on the order of `proxTag` calls.
   */
  private Tag tag;
  
  // Tag lida do arquivo: nome e pares atributo/valor
  private static class Tag {
    public String nome;
    public String[] nomesParam;
    public String[] valoresParam;
    
    public Tag (String conteudo)
    {
      // Index 1 skips the leading `<`, and `fim` stops before `>`; a `/` just before `>` is also
      // dropped, so `<TeclaLayout x="1"/>` yields `TeclaLayout x="1"`.
      int inicial = 1;
      int fim = conteudo.length() - 1;
      if (conteudo.charAt(fim - 1) == '/') fim--;
      
      for (;conteudo.charAt(inicial) == ' '; inicial++);
      conteudo = conteudo.substring(inicial, fim).trim();
      int i = conteudo.indexOf(' ');
      // A tag with no space has no attributes, so its whole text is the name; for a closing tag
      // like `</TecladoLayout>` that name is `/TecladoLayout`.
      if (i != -1) {
        nome = conteudo.substring(0, i);
        conteudo = conteudo.substring(i).trim();

        // Attributes go into a Hashtable, so a repeated name keeps its last value and the arrays
        // built below come out in hash order, not file order.
        Hashtable parametros = new Hashtable();
        while (conteudo.length() != 0) {
          String nomeParam;
         
          int indIgual = conteudo.indexOf('=');
          nomeParam = conteudo.substring(0,indIgual);
         
          int fim2 = indIgual + 1;
          // Quoted values run to the next quote, and the quotes are not stored; unquoted ones run
          // to the next space. For example, `x="1.5" y=2` gives x→1.5 and y→2.
          if (conteudo.charAt(fim2) == '\"') {
            fim2++;
            for (;conteudo.charAt(fim2) != '\"';fim2++);
            parametros.put (nomeParam, conteudo.substring(indIgual + 2, fim2));
            conteudo = conteudo.substring(fim2 + 1).trim();
          } else {
            for (;fim2 < conteudo.length() && conteudo.charAt(fim2) !=  ' '; fim2++);
            parametros.put (nomeParam, conteudo.substring(indIgual + 1, fim2));
            conteudo = conteudo.substring(fim2).trim();
          }
        }
        nomesParam = new String[parametros.size()];
        valoresParam = new String [parametros.size()];
        i = 0;
        Enumeration chaves = parametros.keys();
        while (chaves.hasMoreElements()) {
          nomesParam[i] = (String) chaves.nextElement();
          valoresParam[i] = (String) parametros.get(nomesParam[i]);
          i++;
        }
      } else {
        nome = conteudo;
        nomesParam = valoresParam = new String [0];
      }
    }
  }
  
  /**
   * Does nothing, like the other base-management methods here.
   */
  public void apagaBase() {  }

  /**
   * Replaces the stored layout whose description equals the element's, so the description acts as
   * the key.
   */
  public void atualiza(TecladoLayout elemento) throws
    ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
    ExcecaoCADNaoHaTransacaoEmAndamento {
    if (!emTransacao)
      throw new ExcecaoCADNaoHaTransacaoEmAndamento(caminhoArquivo + nomeArquivo, this.getClass().getName(), "PER110");
    if (layouts == null) {
      try {
        reload();
      } catch (IOException e) {
        throw new ExcecaoCADFatal(caminhoArquivo + nomeArquivo, this.getClass().getName(), "PER110", e);
      }
    }
    
    int num = indiceLayout(elemento.getDescricao());
    if (num == -1)
      throw new ExcecaoCADObjetoInexistente (caminhoArquivo + nomeArquivo, this.getClass().getName(), "PER110");
  
    layouts[num] = elemento;
  }

  /**
   * The option argument is ignored; this only sets the flag that the write methods check.
   */
  public void beginTransaction(int opcao) throws ExcecaoCADFatal,  ExcecaoCADTransacaoEmAndamento {

    if (emTransacao)
      throw new ExcecaoCADTransacaoEmAndamento(caminhoArquivo + nomeArquivo, this.getClass().getName(), "PER110");
    emTransacao = true;
  }

  /**
   * Returns a new Vector holding the first `numLayouts` entries, and throws when the repository
   * holds none.
   */
  public Collection busca() throws  ExcecaoCADFatal, ExcecaoCADObjetoInexistente  {

    if (layouts == null)
      try {
        reload();
      } catch (IOException e) {
        throw new ExcecaoCADFatal(caminhoArquivo + nomeArquivo, this.getClass().getName(), "PER110", e);
      }
    if (numLayouts == 0)
      throw new ExcecaoCADObjetoInexistente(caminhoArquivo + nomeArquivo, this.getClass().getName(), "PER110");
    Vector v = new Vector(numLayouts);
    for (int i = 0; i < numLayouts; i++)
      v.addElement(layouts[i]);
    return v;
  }

  public TecladoLayout busca(String chave) throws ExcecaoCADObjetoInexistente,  ExcecaoCADFatal {

    if (layouts == null)
      try {
        reload();
      } catch (IOException e) {
        throw new ExcecaoCADFatal(caminhoArquivo + nomeArquivo, this.getClass().getName(), "PER110", e);
      }
    int i = indiceLayout(chave);
    if (i == -1)
      throw new ExcecaoCADObjetoInexistente (caminhoArquivo + nomeArquivo, this.getClass().getName(), "PER110");
    return layouts[i];
  }

  public EstruturaPagina buscaPaginada(int numElementosPagina, int numPagina,
      Data dataInicial, Data dataFinal) throws ExcecaoCADObjetoInexistente,
      ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
    return null;
  }

  /**
   * Throws only when the repository is empty; when layouts exist but none has this keyboard type,
   * it returns an empty Vector.
   */
  public Collection buscaPorTipoTeclado(String tipoTeclado) throws  ExcecaoCADFatal,  ExcecaoCADObjetoInexistente {
   
    if (layouts == null)
      try {
        reload();
      } catch (IOException e) {
        throw new ExcecaoCADFatal(caminhoArquivo + nomeArquivo, this.getClass().getName(), "PER110", e);
      }
    if (numLayouts == 0)
      throw new ExcecaoCADObjetoInexistente(caminhoArquivo + nomeArquivo, this.getClass().getName(), "PER110");
    Vector v = new Vector(numLayouts);
    for (int i = 0; i < numLayouts; i++)
      if (layouts[i].getTipoTeclado().equals(tipoTeclado))
        v.addElement(layouts[i]);
    return v;
  }

  public void checkpointTransaction() {  }

  /**
   * Writes every layout as XML to `temp.tmp` in the working directory, then deletes the named file
   * and renames the temporary one onto it. The return values of `delete` and `renameTo` are not
   * checked.
   */
  public void commitTransaction() throws ExcecaoCADFatal, 
    ExcecaoCADNaoHaTransacaoEmAndamento {
    if (!emTransacao)
      throw new ExcecaoCADNaoHaTransacaoEmAndamento(caminhoArquivo + nomeArquivo, this.getClass().getName(), "PER110");
    
    try {
      FileWriter temp = new FileWriter("temp.tmp");
      PrintWriter writer = new PrintWriter(temp);
      for (int i = 0; i < numLayouts; i++)
        layouts[i].toXML(0, writer);
      writer.close();
      temp.close();
      File novo = new File("temp.tmp");
      File antigo = new File(nomeArquivo);
      antigo.delete();
      novo.renameTo(antigo);
    } catch (IOException e) {
      throw new ExcecaoCADFatal(caminhoArquivo + nomeArquivo, this.getClass().getName(), "PER110", e);
    }
  }

  public void compactaBase(String urlArquivo, String novoNomeBase) throws ExcecaoCADFatal {  }

  public boolean consulta(String descricao) throws ExcecaoCADFatal {
    if (layouts == null)
      try {
        reload();
      } catch (IOException e) {
        throw new ExcecaoCADFatal(caminhoArquivo + nomeArquivo, this.getClass().getName(), "PER110", e);
      }
    if (indiceLayout(descricao) != -1)
      return true;
    return false;
  }

  public void copiaBase(String local) { }

  public void criaBase() { }

  /**
   * Removes the layout with this description by copying the slots before it and those after it
   * into a scratch array. With 4 layouts and index 1, slot 0 is copied, slots 2–3 go to 1–2, and
   * the count becomes 3.
   */
  public void exclui(String chave) throws  ExcecaoCADObjetoInexistente,
    ExcecaoCADFatal,  ExcecaoCADNaoHaTransacaoEmAndamento {
    if (!emTransacao)
      throw new ExcecaoCADNaoHaTransacaoEmAndamento(caminhoArquivo + nomeArquivo, this.getClass().getName(), "PER110");
    if (layouts == null)
      try {
        reload();
      } catch (IOException e) {
        throw new ExcecaoCADFatal(caminhoArquivo + nomeArquivo, this.getClass().getName(), "PER110", e);
      }
    int num = indiceLayout(chave);
    if (num == -1)
      throw new ExcecaoCADObjetoInexistente (caminhoArquivo + nomeArquivo, this.getClass().getName(), "PER110");
    TecladoLayout[] aux = new TecladoLayout[layouts.length];
    System.arraycopy(layouts,0,aux,0,num);
    System.arraycopy(layouts,num+1,aux,num,numLayouts-num-1);
    numLayouts--;
    System.arraycopy(aux,0,layouts,0,numLayouts);
  }

  public String getBase() {
    return nomeArquivo;
  }

  public int getEmTransacao() {
    return 0;
  }

  /**
   * Duplicate descriptions are rejected. When the array is full its capacity doubles, for example
   * from 5 to 10 slots.
   */
  public void inclui(TecladoLayout elemento) throws  ExcecaoCADFatal, 
    ExcecaoCADObjetoJaExistente, ExcecaoCADNaoHaTransacaoEmAndamento {
    if (!emTransacao)
      throw new ExcecaoCADNaoHaTransacaoEmAndamento(caminhoArquivo + nomeArquivo, this.getClass().getName(), "PER110");
    if (layouts == null)
      try {
        reload();
      } catch (IOException e) {
        throw new ExcecaoCADFatal(caminhoArquivo + nomeArquivo, this.getClass().getName(), "PER110", e);
      }
    if (indiceLayout(elemento.getDescricao()) != -1)
      throw new ExcecaoCADObjetoJaExistente (caminhoArquivo + nomeArquivo, this.getClass().getName(), "PER110");
    if (numLayouts == layouts.length) {
      TecladoLayout[] aux = new TecladoLayout[numLayouts*2];
      System.arraycopy(layouts,0,aux,0,numLayouts);
      layouts = aux;
      aux = null;
    }
    layouts[numLayouts++] = elemento;
  }
 
  /**
   * Linear search comparing descriptions; it stops at the first match and returns -1 when none is
   * found.
   */
  private int indiceLayout(String chave) {
    int num = -1;
    for (int i = 0; num == -1 && i < numLayouts; i++)
      if (layouts[i].getDescricao().equals(chave))
        num = i;
    return num;
  }

  public boolean isLocal() {
    return true;
  }

  public boolean isOpened() throws ExcecaoCADFatal {
    return true;
  }
  
  public RepositorioTecladoLayoutXML(String nomeArquivo) {
    this.nomeArquivo = nomeArquivo;
  }

  /**
   * Reads layouts until `leTecladoLayout` returns null, which happens at end of input, at a
   * top-level tag that is not `TecladoLayout`, or at an unclosed layout. The result is an array
   * sized exactly to the count read.
   */
  private void analisa(BufferedReader reader) throws IOException {
    Vector v = new Vector();
    boolean fim = false;
    while (!fim) {
      try {
        TecladoLayout t = leTecladoLayout(reader);
        if (t == null)
          fim = true;
        else
          v.addElement(t);
      } catch (IOException e) {
        throw e;
      }
    }
    layouts = new TecladoLayout[v.size()];
    for (int i = 0; i < layouts.length; i++) {
      layouts[i] = (TecladoLayout) v.elementAt(i);
    }
  }
  
  /**
   * Parameters that are missing keep their defaults: shift true, empty description and empty type.
   */
  private TecladoLayout leTecladoLayout(BufferedReader reader) throws IOException {
    if (!proxTag(reader)) return null;
    if (!tag.nome.equalsIgnoreCase("TecladoLayout")) return null;
    
    boolean possuiShift = true;
    String descricao = "", tipo = "";
    Vector v = new Vector();
    for (int i = 0; i < tag.nomesParam.length; i++) {
      if (tag.nomesParam[i].equalsIgnoreCase("nome"))
        descricao = tag.valoresParam[i];
      if (tag.nomesParam[i].equalsIgnoreCase("tipo"))
        tipo = tag.valoresParam[i];
      if (tag.nomesParam[i].equalsIgnoreCase("shift"))
        possuiShift = tag.valoresParam[i].equalsIgnoreCase ("true");
    }

    // Child tags other than `TeclaLayout` and `/TecladoLayout` are skipped; reaching end of input
    // before the closing tag discards the partial layout.
    if (!proxTag(reader)) return null;
    do {
      if (tag.nome.equalsIgnoreCase ("/TecladoLayout")) {
        TeclaLayout[] teclas = new TeclaLayout[v.size()];
        for (int i = 0; i < teclas.length; i++)
          teclas[i] = (TeclaLayout) v.elementAt(i);
        return new TecladoLayout(possuiShift, tipo, descricao, teclas);
      } else if (tag.nome.equalsIgnoreCase("TeclaLayout")) {
        TeclaLayout t = leTeclaLayout();
        v.addElement(t);
      }
    } while (proxTag(reader));

    return null;
  }
  
  /**
   * Builds a key from the attributes of the current `tag`. Position and size default to zero, and
   * non-numeric codes make `Integer.parseInt` throw.
   */
  private TeclaLayout leTeclaLayout() throws IOException {
    boolean configuravel = true;
    int codigoComShift = -1, codigoSemShift = -1;
    CSIBigDecimal x = CSIBigDecimal.getZero(), y = CSIBigDecimal.getZero(), 
      width = CSIBigDecimal.getZero(), height = CSIBigDecimal.getZero();

    for (int i = 0; i < tag.nomesParam.length; i++) {
      if (tag.nomesParam[i].equalsIgnoreCase("configuravel"))
        configuravel = tag.valoresParam[i].equalsIgnoreCase ("true");
      if (tag.nomesParam[i].equalsIgnoreCase("x"))
        x = new CSIBigDecimal(tag.valoresParam[i]);
      if (tag.nomesParam[i].equalsIgnoreCase("y"))
        y = new CSIBigDecimal(tag.valoresParam[i]);
      if (tag.nomesParam[i].equalsIgnoreCase("width"))
        width = new CSIBigDecimal(tag.valoresParam[i]);
      if (tag.nomesParam[i].equalsIgnoreCase("height"))
        height = new CSIBigDecimal(tag.valoresParam[i]);
      if (tag.nomesParam[i].equalsIgnoreCase("comShift"))
        codigoComShift = Integer.parseInt(tag.valoresParam[i]);
      if (tag.nomesParam[i].equalsIgnoreCase("semShift"))
        codigoSemShift = Integer.parseInt(tag.valoresParam[i]);
    }
    
    // A key without `comShift` uses its unshifted code for both, so `semShift=65` alone gives 65
    // and 65.
    if (codigoComShift == -1)
      codigoComShift = codigoSemShift;
    Retangulo r = new Retangulo(x,y,width,height);
    return new TeclaLayout(codigoSemShift, codigoComShift, configuravel, r);
  }

  public static void main(String[] args) {
  }

  /**
   * Skips characters up to `<`, then collects them through `>`, turning any whitespace into a
   * space so multi-line tags parse like single-line ones. It returns false if input ends before a
   * complete tag.
   */
  private boolean proxTag(BufferedReader reader) throws IOException {
    StringBuffer result = new StringBuffer();
    char[] aux = new char [1];
    int r;
    
    for (;;) {
      r = reader.read (aux, 0, 1);
      if (r == -1) return false;
      if (aux[0] == '<') break;
    }
    result.append(aux[0]);
    

    while (aux[0] != '>') {
      r = reader.read(aux, 0, 1);
      if (r == -1) return false;
      if (Character.isWhitespace(aux[0]))
        result.append(' ');
      else
        result.append(aux[0]);
    }
    
    tag = new Tag(result.toString());
    return true;
  }

  private void reload() throws IOException {
    // Reads the file only when nothing is loaded. An empty file still gets a 5-slot array so that
    // `inclui`'s doubling has nonzero capacity to start from.
    if (layouts == null) {
      FileReader fr = new FileReader(nomeArquivo);
      BufferedReader br = new BufferedReader(fr);
      analisa(br);
      numLayouts = layouts.length;
      if (numLayouts == 0) layouts = new TecladoLayout[5];
      br.close();
      fr.close();
    }
  }

  public void reopen() throws ExcecaoCADFatal {

  }

  /**
   * Delegates to `reload`, which reads the file only while `layouts` is null.
   */
  public void rollbackTransaction() throws ExcecaoCADFatal,
      ExcecaoCADNaoHaTransacaoEmAndamento {
    if (!emTransacao)
      throw new ExcecaoCADNaoHaTransacaoEmAndamento(caminhoArquivo + nomeArquivo, this.getClass().getName(), "PER110");
    try {
      reload();
    } catch (IOException e) {
      throw new ExcecaoCADFatal(caminhoArquivo + nomeArquivo, this.getClass().getName(), "PER110", e);
    }
  }

  public void shutdown() throws ExcecaoCADFatal {

  }

}
