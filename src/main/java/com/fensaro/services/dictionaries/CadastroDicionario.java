/*
 * Loads a field dictionary from a file when constructed and offers lookup, insertion, replacement
 * and deletion of its fields by key, plus searches by category. The key-based methods go through
 * the dictionary's field set and turn its not-found signal into ExcecaoObjetoInexistente. Searches
 * by registry code work differently: they map the code to class names, load one dictionary file
 * per class, and fall back to the main dictionary when a file cannot be loaded. Every search that
 * finds nothing throws instead of returning an empty collection.
 */
package com.fensaro.services.dictionaries;

import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.constantes.TabelaClassesCadastros;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.fileReader.LeitorArquivoCampos;
import com.fensaro.services.fileReader.LeituraINIException;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

public class CadastroDicionario
{
  private RepositorioDicionario repositorio;
  /**
   * Main dictionary loaded by the public constructor. The key and category methods work on it, and
   * buscaPorCadastro uses it when a per-class file cannot be loaded.
   */
  private Dicionario dic;
  /**
   * Parameter key whose value is the directory prefix for every dictionary file. The prefix and
   * the file name are joined by plain concatenation, with no separator added.
   */
  private static final String PATH_DICS = "PathDics";
  /**
   * Message key whose value is the main dictionary file name appended to that prefix.
   */
  private static final String DIC_CAMPOS = "DicCampos";
  
   
  /**
   * Kept private so that no instance can exist without a loaded dictionary.
   */
  private CadastroDicionario()
  {} 

  public CadastroDicionario(RepositorioDicionario novoRepositorio)
  throws ExcecaoLocal
  {
  
     
     // Path of the main dictionary. For example, a prefix value of dics/ and a file value of
     // campos.dic give dics/campos.dic.
     String aux =  ParametrosGeraisPDV.getDescricao(PATH_DICS) 
     					+ Mensagens.getDescricao(DIC_CAMPOS);
     try
     {
         LeitorArquivoCampos arq = new LeitorArquivoCampos(aux);
         this.dic = arq.getDicionario();
     }
     catch (FileNotFoundException e)
     {
        // Both a missing file and an unreadable one end as ExcecaoLocal with the same code and the
        // path, so only the wrapped cause tells them apart.
        ExcecaoLocal eLoc = new ExcecaoLocal("ERROINICIALIZANDODIC", aux, "", e);
        throw eLoc;
     }
     catch (LeituraINIException e)
     {
         System.out.println("ERRO File not found");
         throw new ExcecaoLocal("ERROINICIALIZANDODIC", aux, "", e);
     }
  }

  public void atualiza(Campo elemento)
  throws ExcecaoObjetoInexistente
  {
    // Removing first and then adding makes the new element take the place of the stored one. If
    // the removal throws, nothing is added.
    dic.getConjuntoCampos().deleta(elemento);
    dic.getConjuntoCampos().inclui(elemento);
  }

  public Campo busca(Chave chave)
  throws ExcecaoObjetoInexistente
  {
    Campo cmp = null;
    try
    {
      // Fields are keyed by the string form of the key.
      cmp = dic.getConjuntoCampos().getCampo(chave.toString());
    }
    catch (ExcecaoCampoNaoEncontrado encontrado)
    {
      // Converts the set's not-found signal into the service-level exception.
      throw new ExcecaoObjetoInexistente();
    }
    return cmp;
  }
  
  public Collection buscaCamposCompostosPorCategoria(String categoria)
  throws ExcecaoObjetoInexistente
  {
    Vector v = new Vector();
    Enumeration en = dic.getConjuntoCampos().elementos();
    Campo cmp;
    while (en.hasMoreElements())
    {
      cmp = (Campo)en.nextElement();
      // An empty category means no filter, so every composite field qualifies. Otherwise a
      // composite must match the category exactly; for example, "X" skips simple fields and
      // composites of category "Y".
      if ((categoria.equals("")) && (cmp instanceof CampoComposto))
      {
        v.add(cmp);
      }
      else if ((cmp.getCategoria().equals(categoria)) && (cmp instanceof CampoComposto))
      {
        v.add(cmp);
      }
    }
    // No match throws instead of returning an empty collection.
    if (v.size() == 0)
    {
      throw new ExcecaoObjetoInexistente();
    }
    return v;
  }

  /**
   * Delegates to TabelaClassesCadastros for the class names tied to a registry code.
   */
  public String[] buscaClassesDoCadastro(int cadastro)
  throws ExcecaoObjetoInexistente
  {
     System.out.println("#### CadastroDicionario.buscaPorCadastro("+cadastro+") - INICIO");
     String[] descricoes = TabelaClassesCadastros.getDescricoes(cadastro);
     System.out.println("#### CadastroDicionario.buscaPorCadastro("+cadastro+") - FIM");
     return descricoes;
  }
  
  /**
   * Same lookup for a boxed code; the Integer is passed to the table as is.
   */
  public String[] buscaClassesDoCadastro(Integer cadastro)
  throws ExcecaoObjetoInexistente
  {
     System.out.println("#### CadastroDicionario.buscaPorCadastro("+cadastro+") - INICIO");
     String[] descricoes = TabelaClassesCadastros.getDescricoes(cadastro);
     System.out.println("#### CadastroDicionario.buscaPorCadastro("+cadastro+") - FIM");
     return descricoes;
  }

  /**
   * Gathers every CampoCadastro whose registry code equals cadastro by scanning one dictionary
   * file per class that the table lists for that code. Results from all files are appended in
   * table order.
   */
  public Collection buscaPorCadastro(int cadastro)
  throws ExcecaoObjetoInexistente
  {
     System.out.println("#### CadastroDicionario.buscaPorCadastro("+cadastro+") - INICIO");
    Vector v = new Vector();
    Campo cmp;
    Enumeration en;    
    Dicionario dicionario = null;
    String[] descricoes = null;
    String nomeArquivo = null;
    System.out.println(" vamos buscar as descricoes !");
    descricoes = TabelaClassesCadastros.getDescricoes(cadastro);
    System.out.println(" recuperamos as descricoes ok !");
    for (int i=0;i<descricoes.length;i++)
    {
    	nomeArquivo = getNomeArquivoDicionario(descricoes[i]);
    	System.out.println(" Vamos procurar o arquivo de dicionario <>"+ParametrosGeraisPDV.getDescricao(PATH_DICS)+nomeArquivo+"<>");
    	try
    	{
    		// Each class gets a freshly loaded dictionary. It is not cached and not stored in the
    		// dic field.
    		dicionario = getDicionario(ParametrosGeraisPDV.getDescricao(PATH_DICS)+nomeArquivo);
    	}
    	catch (Exception e)
    	{
    		System.out.println("O ARQUIVO DE DICIONARIO "+ParametrosGeraisPDV.getDescricao(PATH_DICS)
    				+nomeArquivo+" NAO FOI ENCONTRADO.");
    		e.printStackTrace();
    		// Any load failure, not only a missing file, falls back to the main dictionary, so the
    		// scan still runs for this class.
    		dicionario = this.dic;
    	}
    	en = dicionario.getConjuntoCampos().elementos();
	    while (en.hasMoreElements())
	    {
	      cmp = (Campo)en.nextElement();
	      // Only registry fields carry a code; every other field kind is skipped.
	      if (cmp instanceof CampoCadastro)
	      {
	        if (((CampoCadastro)cmp).getCodigoCadastro() == cadastro)
	        {
	        	System.out.println("\tVamos adicionar o campo do dicionario <>"+cmp.getNome()+"<> - <>"+cmp.getDescricao()+"<>");
	        	v.add(cmp);
	        }
	      }
	    }
    }
    System.out.println("Vamos devolver um vetor de <>"+v.size()+"<> desse dicionario.");
	// An empty result throws, so a normal return always holds at least one field.
	if (v.size() == 0)
    {
      throw new ExcecaoObjetoInexistente();
    }
	System.out.println("#### CadastroDicionario.buscaPorCadastro("+cadastro+") - FIM");
	return v;
  }

  /**
   * Concatenates the results of buscaPorCadastro for each code, in array order. Because
   * buscaPorCadastro throws when a code has no fields, a single such code aborts the whole call
   * with ExcecaoObjetoInexistente. An empty array also throws.
   */
  public Collection buscaPorCadastros(int[] cadastros)
  throws ExcecaoObjetoInexistente
  {
    Vector v = new Vector();
    System.out.println("####CadastroDicionario.buscaPorCadastros(int[]) - INICIO");
    Collection c = null;
    for (int i=0;i<cadastros.length;i++)
    {
    	System.out.println("\tVamos Buscar o cadastro <>"+cadastros[i]+"<>");
    	c = buscaPorCadastro(cadastros[i]);
    	if (!c.isEmpty())
    	{
    		System.out.println("\tO cadastro tem <>"+c.size()+"<> campos.");
    		Iterator it = c.iterator();
    		while (it.hasNext())
    		{
    			// The cast holds because buscaPorCadastro only adds CampoCadastro instances.
    			CampoCadastro campo = (CampoCadastro)it.next();
    			
    			v.addElement(campo);
    		}
    	}
    }
    System.out.println("\tVamos devolver um vetor de campos com <>"+v.size()+"<> campos .");
    if (v.size() == 0)
    {
      throw new ExcecaoObjetoInexistente();
    }
    System.out.println("####CadastroDicionario.buscaPorCadastros(int[]) - INICIO");
    return v;
  }
  
  public Collection buscaPorCategoria(String categoria)
  throws ExcecaoObjetoInexistente
  {
    Vector v = new Vector();
    Enumeration en = dic.getConjuntoCampos().elementos();
    Campo cmp;
    while (en.hasMoreElements())
    {
      cmp = (Campo)en.nextElement();
      // An empty category returns every field of the main dictionary; any other value keeps only
      // exact category matches.
      if (categoria.equals(""))
      {
        v.add(cmp);
      }
      else
      {
        if (cmp.getCategoria().equals(categoria))
        {
          v.add(cmp);
        }
      }
    }
    if (v.size() == 0)
    {
      throw new ExcecaoObjetoInexistente();
    }

   System.out.println("Vai retornar colecao");
   return v;
  }

  /**
   * Existence test by key that reports absence as false instead of throwing.
   */
  public boolean consulta(Chave chave)
  {
    boolean result = false;
    try
    {
      dic.getConjuntoCampos().getCampo(chave.toString());
      result = true;
    }
    catch (ExcecaoCampoNaoEncontrado encontrado)
    {
      result = false;
    }
    return result;
  }

  public void deleta(Chave chave)
  throws ExcecaoObjetoInexistente
  {
    Campo cmp = null;
    try
    {
      // Looks the field up first so the set deletes the stored instance. A missing key surfaces as
      // ExcecaoObjetoInexistente and nothing is deleted.
      cmp = dic.getConjuntoCampos().getCampo(chave.toString());
      dic.getConjuntoCampos().deleta(cmp);
    }
    catch (ExcecaoCampoNaoEncontrado encontrado)
    {
      throw new ExcecaoObjetoInexistente();
    }
  }

  public Dicionario getDicionario()
  {
    return dic;
  }
  
  /**
   * Loads a separate dictionary from a full path. A missing file is logged and rethrown, and read
   * errors pass through unchanged.
   */
  private Dicionario getDicionario(String caminhoDicionario)
  throws FileNotFoundException, LeituraINIException
  {
      LeitorArquivoCampos arq = null;
      try
      {
      	arq = new LeitorArquivoCampos(caminhoDicionario);
      }
      catch (FileNotFoundException e)
      {
      	e.printStackTrace();
      	throw e;
      }
      if (arq == null)
      {
      	throw new FileNotFoundException();
      }
      return arq.getDicionario();    
  }
  
  /**
   * Turns a dotted class name into a relative file path. Leading tokens become directories until
   * the first token that starts with an uppercase letter; that token becomes the file's base name,
   * and any later tokens are dropped. For example, com.x.Venda.Item gives com/x/Venda.dic where
   * the separator is /, and a name with no capitalised token, such as a.b, gives a/b/.dic.
   */
  private String getNomeArquivoDicionario(String nomeClasse)
  {
  	String token = null;
  	StringTokenizer tokenizer;
  	StringBuffer buf = new StringBuffer();
  	// Delimiters are not returned and StringTokenizer yields no empty tokens, so charAt(0) always
  	// finds a character.
  	tokenizer = new StringTokenizer(nomeClasse,".",false);
  	while (tokenizer.hasMoreElements())
  	{
  		token = tokenizer.nextToken();
  		buf.append(token);
  		if (Character.isUpperCase(token.charAt(0)))
  		{
  			break;
  		}
  		else
  		{
  			buf.append(File.separator);
  		}
  	}	
  	buf.append(".dic");
  	return buf.toString();
  }

  /**
   * Adds directly to the main dictionary's field set, with no existence check here.
   */
  public void inclui(Campo elemento)
  throws ExcecaoObjetoJaExistente
  {
    dic.getConjuntoCampos().inclui(elemento);
  }
}
