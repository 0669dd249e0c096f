/*
 * Holds peripheral types in memory, loading them on first use from a tag-based text file and
 * writing them back on commit. proxTag scans the reader for the next <...> and parses it into the
 * shared tag field. leTipoPeriferico and the other le* readers walk nested elements through that
 * field, each starting on its own opening tag, and analisa gathers the results into
 * tiposPerifericos. Lookups call reload when nothing is loaded yet; inclui, atualiza and exclui
 * also require an open transaction from beginTransaction and change only memory. commitTransaction
 * then writes the live prefix of the array, counted by numTiposPerifericos, over the base file.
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

public class RepositorioTipoPerifericoXML implements RepositorioTipoPeriferico {
	
	/**
	 * Base file path, opened as given for reading and used as the rename target on commit; the
	 * caminhoArquivo+nomeArquivo form appears only in exception messages.
	 */
	private String nomeArquivo;
	private static final String caminhoArquivo="file://./";
	private boolean emTransacao;
	/**
	 * Number of live entries; tiposPerifericos may be longer, and slots from this index on are not
	 * part of the data.
	 */
	private int numTiposPerifericos;
	/**
	 * The most recently read tag, shared by all the le* readers: each expects it to hold its own
	 * opening tag on entry, and leaves it on the tag where it stopped.
	 */
	private Tag tag;
	/**
	 * Null until the first load through reload; the lookup and update methods test for null and
	 * load on demand.
	 */
	private TipoPeriferico[] tiposPerifericos;
	
	// Parses a single "<name attr=value ...>" tag into its name and attributes
	private static class Tag {
		public String nome;
		/**
		 * Parallel arrays: valoresParam[k] is the value of attribute nomesParam[k]; both are empty
		 * when the tag has no space after its name.
		 */
		public String[] nomesParam;
		public String[] valoresParam;
		/**
		 * Takes the text from '<' through '>' as built by proxTag. Trace for <Params tipo=INT/>:
		 * fim starts at the '>' index 17, the '/' at 16 moves it to 16, and substring(1,16) gives
		 * "Params tipo=INT", so nome is "Params" and attribute tipo maps to "INT". A closing tag
		 * such as </Params> yields nome "/Params" with no attributes.
		 */
		public Tag(String s) {
			int fim = s.length()-1;
			int inicial = 1;
			if(s.charAt(fim-1)=='/') fim = fim-1;
			while(s.charAt(inicial)==' ') inicial++;
			// Drops the '<', any spaces after it, and the trailing '>' or "/>".
			s = s.substring(inicial,fim).trim();
			int i = s.indexOf(' ');
			if(i!=-1)
			{
				nome = s.substring(0,i);
				s = s.substring(i).trim();
				// A repeated attribute name keeps its last value, and the enumeration below
				// follows the Hashtable's order, not the file's; the readers scan every name, so
				// order does not matter to them.
				Hashtable h = new Hashtable();
				while(s.length()!=0)
				{
					int indIgual = s.indexOf('=');
					String n = s.substring(0,indIgual);
					int fim2 = indIgual+1;
					// Quoted value: scanned to the next '"', so it may contain spaces, and the
					// quotes are not kept. Because proxTag turns every whitespace character into a
					// space, a line break inside quotes arrives here as a space.
					if(s.charAt(fim2) == '"')
					{
						fim2++;
						while(s.charAt(fim2) != '"') fim2++;
						h.put(n,s.substring(indIgual+2,fim2));
						s = s.substring(fim2+1).trim();
					}
					else
					{
						while(fim2 < s.length() && s.charAt(fim2) != ' ') fim2++;
						// Unquoted value runs to the next space or to the end of the text.
						h.put(n, s.substring(indIgual+1,fim2));
						s = s.substring(fim2).trim();
					}
				}
				nomesParam = new String[h.size()];
				valoresParam = new String[h.size()];
				i = 0;
				Enumeration e = h.keys();
				while(e.hasMoreElements())
				{
					nomesParam[i] = (String)e.nextElement();
					valoresParam[i] = (String)h.get(nomesParam[i]);
					i++;
				}
			}
			else
			{
				nome = s;
				nomesParam = valoresParam = new String[0];
			}
		}
	}
	/**
	 * Only records the file name; nothing is read until the first call that needs data.
	 */
	public RepositorioTipoPerifericoXML(String nomeBase) {
		nomeArquivo = nomeBase;
		emTransacao = false;
	}
	
	/**
	 * Collects consecutive TipoPeriferico elements until leTipoPeriferico returns null, which
	 * happens at end of stream, at a top-level tag of another name, or when an element is cut off.
	 * The result array is sized exactly to the count read.
	 */
	private void analisa(BufferedReader in) throws IOException {
		TipoPeriferico t;
		boolean fim = false;
		Vector v = new Vector();
		while(!fim)
			try {
				t = leTipoPeriferico(in);
				if(t==null) fim = true;
				else v.addElement(t);
			} catch (IOException e) {
				throw e;
			}
		tiposPerifericos = new TipoPeriferico[v.size()];
		for(int i=0;i<tiposPerifericos.length;i++)
			tiposPerifericos[i] = (TipoPeriferico)v.elementAt(i);
	}
	
	public void apagaBase()
	{
	}

	/**
	 * Replaces the stored element whose code equals elemento.getCodigo(); the change stays in
	 * memory until commitTransaction.
	 */
	public void atualiza(TipoPeriferico elemento)
						throws ExcecaoCADObjetoInexistente,
							   ExcecaoCADFatal,
							   ExcecaoCADNaoHaTransacaoEmAndamento {
		if(!emTransacao)
			throw new ExcecaoCADNaoHaTransacaoEmAndamento(caminhoArquivo+nomeArquivo,this.getClass().getName(),"PER111");
		if(tiposPerifericos==null)
			try {
				reload();
			} catch (IOException e) {
				throw new ExcecaoCADFatal(caminhoArquivo+nomeArquivo,this.getClass().getName(),"PER111",e);
			}
		int num;
		num = indiceTipoPeriferico(elemento.getCodigo()); 
		if (num == -1)
			throw new ExcecaoCADObjetoInexistente(caminhoArquivo+nomeArquivo,this.getClass().getName(),"PER111");
		else
			tiposPerifericos[num] = elemento;
	}

	/**
	 * Only sets the flag; a second call while it is set throws ExcecaoCADTransacaoEmAndamento.
	 */
	public void beginTransaction(int isolationLevel)
		throws ExcecaoCADFatal, ExcecaoCADTransacaoEmAndamento {
			if (emTransacao)
				throw new ExcecaoCADTransacaoEmAndamento(caminhoArquivo+nomeArquivo,this.getClass().getName(),"PER111");
			emTransacao = true;
	}


	/**
	 * Returns a new Vector holding the live entries in stored order; an empty base is reported as
	 * ExcecaoCADObjetoInexistente rather than as an empty collection.
	 */
	public Collection busca() throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente {
		Vector c;
		if(tiposPerifericos==null)
			try {
				reload();
			} catch (IOException e) {
				throw new ExcecaoCADFatal(caminhoArquivo+nomeArquivo,this.getClass().getName(),"PER111",e);
			}
		if(numTiposPerifericos==0)
			throw new ExcecaoCADObjetoInexistente(caminhoArquivo+nomeArquivo,this.getClass().getName(),"PER111");
		else{
			c = new Vector(numTiposPerifericos);
			for(int
		 i=0;i<numTiposPerifericos;i++)
			c.addElement(tiposPerifericos[i]);
		}
		return c;
	}

	/**
	 * Linear lookup by code through indiceTipoPeriferico; a missing code throws instead of
	 * returning null.
	 */
	public TipoPeriferico busca(long chave)
					throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {
		if (tiposPerifericos == null)
			try {
				reload();
			} catch (IOException e) {
				throw new ExcecaoCADFatal(caminhoArquivo+nomeArquivo,this.getClass().getName(),"PER111",e);
			}
		int i = indiceTipoPeriferico(chave);
		if (i == -1)
			throw new ExcecaoCADObjetoInexistente(caminhoArquivo+nomeArquivo,this.getClass().getName(),"PER111");
		return tiposPerifericos[i];
	}

	public EstruturaPagina buscaPaginada(int numElementosPagina, int numPagina, Data dataInicial, Data dataFinal) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
		return null;
	}
	
	public void checkpointTransaction()
	{
	
	}

	/**
	 * Writes each live entry's toXML output to temp.tmp in the working directory and closes both
	 * writers so the text is flushed, then deletes the base file and renames the temp file onto
	 * it.
	 */
	public void commitTransaction() throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
		if (!emTransacao)
			throw new ExcecaoCADNaoHaTransacaoEmAndamento(caminhoArquivo+nomeArquivo,this.getClass().getName(),"PER111");
		try {
			FileWriter temp = new FileWriter("temp.tmp");
			PrintWriter out = new PrintWriter(temp);
			for(int i = 0;i < numTiposPerifericos;i++)
				tiposPerifericos[i].toXML(0,out);
			out.close();
			temp.close(); 
			File novo = new File("temp.tmp");
			File antigo = new File(nomeArquivo);
			// The old file is deleted first because File.renameTo may fail on some platforms when
			// the target already exists.
			antigo.delete();
			novo.renameTo(antigo);
		} catch (IOException e) {
			throw new ExcecaoCADFatal(caminhoArquivo+nomeArquivo,this.getClass().getName(),"PER111",e);
		}	
	}
	public void compactaBase(String baseName, String fileName) throws ExcecaoCADFatal {
	}
	
	/**
	 * True when some live entry has this code; a load failure becomes ExcecaoCADFatal.
	 */
	public boolean consulta(long chave) throws ExcecaoCADFatal {
		if (tiposPerifericos == null)
			try {
				reload();
			} catch (IOException e) {
				throw new ExcecaoCADFatal(caminhoArquivo+nomeArquivo,this.getClass().getName(),"PER111",e);
			}
		if (indiceTipoPeriferico(chave) != -1) 
			return true;
		else
			return false;
	}

	public void copiaBase(String nomeBase)
	{
	}

	public void criaBase()
	{
	}
	/**
	 * Removes the entry with this code by shifting later entries down one place. Example: with 4
	 * entries and num 1, aux receives entry 0, then entries 2 and 3 at positions 1 and 2; the
	 * count drops to 3 and those three are copied back, leaving old slot 3 outside the live range.
	 */
	public void exclui(long chave)
			   throws ExcecaoCADObjetoInexistente,
					  ExcecaoCADFatal,
					  ExcecaoCADNaoHaTransacaoEmAndamento{
		if(!emTransacao)
			throw new ExcecaoCADNaoHaTransacaoEmAndamento(caminhoArquivo+nomeArquivo,this.getClass().getName(),"PER111");
		if(tiposPerifericos==null)
			try {
				reload();
			} catch (IOException e) {
				throw new ExcecaoCADFatal(caminhoArquivo+nomeArquivo,this.getClass().getName(),"PER111",e);
			}
		int num = indiceTipoPeriferico(chave);
		if(num == -1) 
			throw new ExcecaoCADObjetoInexistente(caminhoArquivo+nomeArquivo,this.getClass().getName(),"PER111");
		else {
			TipoPeriferico[] aux = new TipoPeriferico[tiposPerifericos.length];
			System.arraycopy(tiposPerifericos,0,aux,0,num);
			System.arraycopy(tiposPerifericos,num+1,aux,num,numTiposPerifericos-num-1);
			numTiposPerifericos--;
			System.arraycopy(aux,0,tiposPerifericos,0,numTiposPerifericos);
		}
	}

	public String getBase() {
		return nomeArquivo;
	}
	public int getEmTransacao() {
		return 0;
	}

/**
 * Appends a new entry after checking that its code is not yet present; when every slot is taken
 * the capacity doubles, so 5 slots grow to 10.
 */
public void inclui(TipoPeriferico elemento) 
	throws ExcecaoCADFatal,
			ExcecaoCADObjetoJaExistente,
			ExcecaoCADNaoHaTransacaoEmAndamento {
	if (!emTransacao)
					throw new ExcecaoCADNaoHaTransacaoEmAndamento(caminhoArquivo+nomeArquivo,this.getClass().getName(),"PER111");
	if(tiposPerifericos==null)
		try {
			reload();
		} catch (IOException e) {
			throw new ExcecaoCADFatal(caminhoArquivo+nomeArquivo,this.getClass().getName(),"PER111",e);
		}
	int num = indiceTipoPeriferico(elemento.getCodigo());
	if (num != -1) 
		throw new ExcecaoCADObjetoJaExistente(caminhoArquivo+nomeArquivo,this.getClass().getName(),"PER111");
	else
		if(numTiposPerifericos == tiposPerifericos.length) {
			TipoPeriferico[] aux = new TipoPeriferico[numTiposPerifericos*2];
			System.arraycopy(tiposPerifericos,0,aux,0,numTiposPerifericos);
			tiposPerifericos = aux;
			aux = null;
		}
	// Runs after the capacity check whether or not the array grew; a duplicate code never reaches
	// here because it throws.
	tiposPerifericos[numTiposPerifericos++] = elemento;
}

/**
 * Returns the index of the first live entry with this code, or -1; the num==-1 test ends the loop
 * at the first match, and slots past numTiposPerifericos are never examined.
 */
private int indiceTipoPeriferico(long chave) {
	int num = -1;
	for(int i=0;num==-1 && i<numTiposPerifericos;i++)
		if(tiposPerifericos[i].getCodigo() == chave)
			num = i;
	return num;
}
	public boolean isLocal() {
		return true;
	}
	public boolean isOpened() throws ExcecaoCADFatal {
		return true;
	}
	public void reopen() throws ExcecaoCADFatal {
	}
	public void rollbackTransaction()
				throws ExcecaoCADFatal,
					ExcecaoCADNaoHaTransacaoEmAndamento {
		
		// Requires an open transaction; otherwise it calls reload and wraps any read failure in
		// ExcecaoCADFatal.
		if(!emTransacao)
		throw new ExcecaoCADNaoHaTransacaoEmAndamento(caminhoArquivo+nomeArquivo,this.getClass().getName(),"PER111");
		try {
			reload();
		} catch (IOException e) {
			throw new ExcecaoCADFatal(caminhoArquivo+nomeArquivo,this.getClass().getName(),"PER111",e);
		}
	}
	
	public void shutdown() throws ExcecaoCADFatal {}

	/**
	 * Reads one Params element whose opening tag is already in tag. tipo INT gives code 0, REAL
	 * gives 1, and any other text gives 2; valmin, valmax and tammax are parsed as doubles, so a
	 * malformed number throws NumberFormatException, and the flags record which were present. The
	 * description attribute here is "descr", while the model readers use "desc".
	 */
	private ConfTipoDado leConfTipoDado(BufferedReader in) throws IOException {
		int codTipo=0;
		double valMin=0,valMax=0,tamMax=0;
		boolean valMinSetado=false,valMaxSetado=false,tamMaxSetado=false;
		String descricao="";
		Vector v = new Vector();
		for(int i=0;i<tag.nomesParam.length;i++){
			if(tag.nomesParam[i].equalsIgnoreCase("descr")) descricao = tag.valoresParam[i];
			if(tag.nomesParam[i].equalsIgnoreCase("tipo"))
			{
				String tipo = tag.valoresParam[i];
				if (tipo.equalsIgnoreCase("INT")) codTipo = 0;
				else if (tipo.equalsIgnoreCase("REAL")) codTipo = 1;
				else codTipo = 2;
			}
			if(tag.nomesParam[i].equalsIgnoreCase("valmax"))
			{
				valMax = Double.valueOf(tag.valoresParam[i]).doubleValue();
				valMaxSetado = true;
			}
		   if(tag.nomesParam[i].equalsIgnoreCase("valmin"))
		   {
			   valMin = Double.valueOf(tag.valoresParam[i]).doubleValue();
			   valMinSetado = true;
		   }
		   if(tag.nomesParam[i].equalsIgnoreCase("tammax"))
		   {
			   tamMax=Double.valueOf(tag.valoresParam[i]).doubleValue();
			   tamMaxSetado = true;
		   }
		}
		// Child tags are read until /Params: each ValoresPossiveis adds its valor attribute to v,
		// and any other tag is skipped. If the stream ends first, null is returned.
		if(!proxTag(in)) return null;
		while (true) {
			if (tag.nome.equalsIgnoreCase("/Params")) {
				String[] valoresPossiveis = (String[])v.toArray(new String[0]);
				// Type code 2 builds the size-limited form with tamMax, while codes 0 and 1 build
				// the numeric form with min and max; both receive the possible values in file
				// order.
				if( (codTipo!=0) && (codTipo!=1) )
					return new ConfTipoDado(descricao,tamMax,tamMaxSetado,valoresPossiveis);
				else return new ConfTipoDado(descricao,codTipo,valMin,valMinSetado,valMax,valMaxSetado,valoresPossiveis);
			}
			else if (tag.nome.equalsIgnoreCase("ValoresPossiveis")) {       
				String t = leValoresPossiveis();
				v.addElement(t);
			}
			if(!proxTag(in)) return null;
		}
	}
	
	/**
	 * Reads a ModeloTeclado element with attributes desc, cod and nomeclasse. The first loop
	 * collects TecladoLayout names until the first Params or the closing tag, so layouts must come
	 * before any Params; a TecladoLayout after that point is skipped by the second loop.
	 */
	private ModeloTeclado leModeloTeclado(BufferedReader in) throws IOException {
		String codigo="",descricao = "", nomeclasse ="";
		Vector v = new Vector();
		Vector u = new Vector();
		for(int i=0;i<tag.nomesParam.length;i++){
			if(tag.nomesParam[i].equalsIgnoreCase("desc")) descricao = tag.valoresParam[i];
			if(tag.nomesParam[i].equalsIgnoreCase("cod")) codigo = tag.valoresParam[i];
			if(tag.nomesParam[i].equalsIgnoreCase("nomeclasse")) nomeclasse = tag.valoresParam[i];
		}
		if(!proxTag(in)) return null;
		while (!tag.nome.equalsIgnoreCase("/ModeloTeclado") && !tag.nome.equalsIgnoreCase("Params")) {
			if (tag.nome.equalsIgnoreCase("TecladoLayout")) {
				String t = leTecladoLayout(in);
				u.addElement(t);
			}
			if(!proxTag(in)) return null;
		}
		String[] layouts = (String [])u.toArray(new String[0]);
		// The tag that ended the first loop is still current, so a Params tag that stopped it is
		// handled on the first pass here.
		while (true) {
			if (tag.nome.equalsIgnoreCase("/ModeloTeclado")) {
				ConfTipoDado[] parametros = (ConfTipoDado[])v.toArray(new ConfTipoDado[0]);
				return new ModeloTeclado(codigo,nomeclasse,descricao,parametros,layouts);
			}
			else if (tag.nome.equalsIgnoreCase("Params")) {
				ConfTipoDado t = leConfTipoDado(in);
				v.addElement(t);
			}
			if(!proxTag(in)) return null;
		}
	}

	/**
	 * Same pattern as leModeloTeclado without layouts: Params children are gathered until
	 * /ModeloPerif, and null is returned if the stream ends first.
	 */
	private ModeloTipoPeriferico leModeloTipoPeriferico(BufferedReader in) throws IOException {
		String codigo="",descricao = "", nomeclasse ="";
		Vector v = new Vector();
		for(int i=0;i<tag.nomesParam.length;i++){
			if(tag.nomesParam[i].equalsIgnoreCase("desc")) descricao = tag.valoresParam[i];
			if(tag.nomesParam[i].equalsIgnoreCase("cod")) codigo = tag.valoresParam[i];
			if(tag.nomesParam[i].equalsIgnoreCase("nomeclasse")) nomeclasse = tag.valoresParam[i];
		}
		if(!proxTag(in)) return null;
		while (true) {
			if (tag.nome.equalsIgnoreCase("/ModeloPerif")) {
				ConfTipoDado[] parametros = (ConfTipoDado [])v.toArray(new ConfTipoDado[0]);
				return new ModeloTipoPeriferico(codigo,nomeclasse,descricao,parametros);
			}
			else if (tag.nome.equalsIgnoreCase("Params")) {
				ConfTipoDado t = leConfTipoDado(in);
				v.addElement(t);
			}
			if(!proxTag(in)) return null;
		}
	}

	/**
	 * Returns the nome attribute of the current TecladoLayout tag, or "" if it has none; no
	 * further input is read.
	 */
	private String leTecladoLayout(BufferedReader in) throws IOException {
		String descricao = "";
		for(int i=0;i<tag.nomesParam.length;i++){
			if(tag.nomesParam[i].equalsIgnoreCase("nome")) descricao = tag.valoresParam[i];
		}
		return descricao;
		
	}
	/**
	 * Builds a key from the current tag's attributes. Missing coordinates default to zero and
	 * missing codes to -1; configuravel is false only when present with a value other than "true"
	 * (in any case). If comShift is absent it copies semShift, so semShift=65 alone gives 65 for
	 * both.
	 */
	private TeclaLayout leTeclaLayout() throws IOException {
		boolean configuravel = true;
		int codigoComShift = -1, codigoSemShift = -1;
		CSIBigDecimal x = CSIBigDecimal.getZero(), y = CSIBigDecimal.getZero(), width = CSIBigDecimal.getZero(),
		height = CSIBigDecimal.getZero();
		for(int i=0;i<tag.nomesParam.length;i++){
			if(tag.nomesParam[i].equalsIgnoreCase("configuravel")) configuravel = tag.valoresParam[i].equalsIgnoreCase("true");
			if(tag.nomesParam[i].equalsIgnoreCase("x")) x = new CSIBigDecimal(tag.valoresParam[i]);
			if(tag.nomesParam[i].equalsIgnoreCase("y")) y = new CSIBigDecimal(tag.valoresParam[i]);
			if(tag.nomesParam[i].equalsIgnoreCase("width")) width = new CSIBigDecimal(tag.valoresParam[i]);
			if(tag.nomesParam[i].equalsIgnoreCase("height")) height = new CSIBigDecimal(tag.valoresParam[i]);
			if(tag.nomesParam[i].equalsIgnoreCase("comShift")) codigoComShift = Integer.parseInt(tag.valoresParam[i]);
			if(tag.nomesParam[i].equalsIgnoreCase("semShift")) codigoSemShift = Integer.parseInt(tag.valoresParam[i]);
		}
		if(codigoComShift==-1) codigoComShift = codigoSemShift;
		Retangulo r = new Retangulo(x, y, width, height);
		return new TeclaLayout(codigoSemShift, codigoComShift, configuravel, r);
	}
	
	/**
	 * Reads the next top-level tag and returns null unless it is TipoPeriferico. ModeloPerif and
	 * ModeloTeclado children are read by their own readers until /TipoPeriferico. cod must be
	 * present as an integer, since "" or other text makes Integer.parseInt throw
	 * NumberFormatException.
	 */
	private TipoPeriferico leTipoPeriferico(BufferedReader in) throws IOException {
		if(!proxTag(in)) return null;
		if(!tag.nome.equalsIgnoreCase("TipoPeriferico")) return null;
		String codigo ="";
		String descricao = "";
		boolean flagModeloTeclado = false;
		Vector v = new Vector();
		for(int i=0;i<tag.nomesParam.length;i++){
			if(tag.nomesParam[i].equalsIgnoreCase("cod")) codigo = tag.valoresParam[i];
			if(tag.nomesParam[i].equalsIgnoreCase("desc")) descricao = tag.valoresParam[i];
		}
		if(!proxTag(in)) return null;
		while (true) {
			if (tag.nome.equalsIgnoreCase("/TipoPeriferico")) {
				// Once any ModeloTeclado has been seen, the list goes into a ModeloTeclado[], so a
				// type's models must be all keyboards or all plain models; a mix makes toArray
				// throw ArrayStoreException.
				if(flagModeloTeclado){
					ModeloTeclado[] modelos = (ModeloTeclado[])v.toArray(new ModeloTeclado[0]);
					return new TipoPeriferico(Integer.parseInt(codigo),descricao,modelos);
				}
				else{
					ModeloTipoPeriferico[] modelos = (ModeloTipoPeriferico[])v.toArray(new ModeloTipoPeriferico[0]);
					return new TipoPeriferico(Integer.parseInt(codigo),descricao,modelos);
				}
			}
			if (tag.nome.equalsIgnoreCase("ModeloPerif")) {
				ModeloTipoPeriferico t = leModeloTipoPeriferico(in);
				v.addElement(t);
			}
			if (tag.nome.equalsIgnoreCase("ModeloTeclado")) {
				flagModeloTeclado = true;
				ModeloTeclado t = leModeloTeclado(in);
				v.addElement(t);
			}
			if(!proxTag(in)) return null;
		}
	}
	
		/**
		 * Returns the valor attribute of the current ValoresPossiveis tag, or null when it is
		 * absent.
		 */
		private String leValoresPossiveis() throws IOException {
			String valor = null;
			for(int i=0;i<tag.nomesParam.length;i++){
			if(tag.nomesParam[i].equalsIgnoreCase("valor")) valor = tag.valoresParam[i];
			}
			return valor;
		}

	public static void main(String[] args) {
	}
	
	/**
	 * Skips every character up to the next '<', then copies through the matching '>' with each
	 * whitespace character turned into a space, and stores the parsed Tag in tag. Text between
	 * tags is discarded. Returns false, leaving tag unchanged, if the stream ends before a '<' or
	 * inside a tag.
	 */
	private boolean proxTag(BufferedReader in) throws IOException {
		StringBuffer result = new StringBuffer();
		char[] aux = new char[1];
		while (true) {
			int r = in.read(aux,0,1);
			if (r == -1) return false;
			if (aux[0] != '<') continue;
			break;
		}
		result.append(aux[0]);
		while (aux[0] != '>') {
			int r = in.read(aux,0,1);
			if (r == -1) return false;
			if (Character.isWhitespace(aux[0]))
				result.append(' ');
			else
				result.append(aux[0]);
		}
		tag = new Tag(result.toString());
		return true;
	}
	
	/**
	 * Reads the file only when nothing is held yet; once data is loaded, later calls leave the
	 * in-memory array as it is.
	 */
	private void reload() throws IOException {
		if (tiposPerifericos == null) {
			FileReader fr = new FileReader(nomeArquivo);
			BufferedReader br = new BufferedReader(fr);
			analisa(br);
			numTiposPerifericos = tiposPerifericos.length;
			// A file with no entries gets five empty slots, so the doubling in inclui starts from
			// a nonzero capacity; 0*2 would leave no room for the new entry.
			if(numTiposPerifericos == 0)
				tiposPerifericos = new TipoPeriferico[5];
			br.close();
			fr.close();
		}
	}
}
