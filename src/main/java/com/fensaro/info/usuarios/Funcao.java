/*
 * Represents a node in a tree of Funcao objects, each identified by its codigo string. A node
 * holds a descricao, a link up to one superior, a ConjuntoFuncao of inferiors keyed by
 * ChaveString(codigo), a ConjuntoUsuario and a Data dataCadastramento. setFuncaoSuperior keeps
 * both directions of the link in step: it removes this node from the old superior's inferiors and
 * adds it to the new one. The accessors check ODIObjectState, calling ObjectStore.fetch before
 * reads when it is negative and ObjectStore.dirty before writes when bit 2 is set.
 * initializeContents, flushContents and clearContents move the six fields by the indexes listed in
 * FuncaoClassInfo, and touch walks the reachable graph by reading it.
 */
package com.fensaro.info.usuarios;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.Procedimentos;
import com.fensaro.util.Testador;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.io.IOException;
import java.util.Enumeration;

/**
 * Implements IntDados through getDados, which exports the fields as DadosFuncoes.
 */
public class Funcao extends ObjetoCadastro implements IntDados 
{

	/**
	 * Identity of the function: getChave wraps it in a ChaveString, and a superior's inferior set
	 * files this object under that key.
	 */
	private String codigo;

	private String descricao;

	/**
	 * Upward link; changing it through setFuncaoSuperior also updates the inferior sets of the old
	 * and the new superior.
	 */
	private Funcao funcaoSuperior;

	private ConjuntoUsuario conjuntoUsuario;

	public static final String VENDEDOR =  "1";

	public static final String ADMINISTRADOR =  "2";

	public static final String OPERADOR =  "3";

	public static final String GERENTE =  "12";	 
	
	public static final String FISCAL =  "8";

	/**
	 * Inferior Funcao objects keyed by ChaveString of their codigo; setFuncaoSuperior on an
	 * inferior adds and removes its entry here.
	 */
	private ConjuntoFuncao conjuntoFuncaoInferiores;

	private Data dataCadastramento;

	private static final long serialVersionUID = 4622344755257360321L;

	/**
	 * Copies codigo and descricao into new String objects and builds a new ConjuntoUsuario from
	 * the source's. funcaoSuperior is shared by reference, while the inferior set and
	 * dataCadastramento keep the fresh defaults set first. Assigning funcaoSuperior directly
	 * leaves the superior's inferior set unchanged, unlike setFuncaoSuperior.
	 */
	public Funcao(Funcao funcao)	 
	{
		// Defaults come first, so a null descricao or user set on the source leaves an empty
		// string or an empty set rather than null.
		descricao = "";
		funcaoSuperior = null;
		conjuntoUsuario = new ConjuntoUsuario();
		conjuntoFuncaoInferiores = new ConjuntoFuncao();
		dataCadastramento = new Data();

		codigo = new String(funcao.getCodigo());

		if (funcao.getDescricao() != null) 
		{
			descricao = new String(funcao.getDescricao());
		}

		funcaoSuperior = funcao.getFuncaoSuperior();

		if(funcao.getConjuntoUsuario() != null) 
		{
			conjuntoUsuario = new ConjuntoUsuario(funcao.getConjuntoUsuario());
		}
		else
		{
			conjuntoUsuario = new ConjuntoUsuario();
		}	

	}

	/**
	 * descricao comes first and codigo second, so new Funcao("x","y") has codigo "y". codigo is
	 * checked first, so when both are null ExcecaoCodigoInvalido is thrown. Neither value is
	 * checked for emptiness.
	 */
	public Funcao(String novaDescricao, String novoCodigo) throws ExcecaoNomeInvalido, ExcecaoCodigoInvalido 
	{
		descricao = "";
		funcaoSuperior = null;
		conjuntoUsuario = new ConjuntoUsuario();
		conjuntoFuncaoInferiores = new ConjuntoFuncao();
		dataCadastramento = new Data();

		if (novoCodigo == null) 
		{
			throw new ExcecaoCodigoInvalido();
		} 
		else 
		{
			codigo = novoCodigo;
		}

		if (novaDescricao == null) 
		{
			throw new ExcecaoNomeInvalido();
		} 
		else 
		{
			descricao = novaDescricao;
		}

	}

	public Enumeration buscaFuncaoInferior()	 
	{

		// The fetch on a negative ODIObjectState comes before any field is read; the other
		// accessors repeat the same guard.
		if (ODIObjectState < 0) 
		{
			ObjectStore.fetch(this);
		}

		return conjuntoFuncaoInferiores.elementos();
	}

	/**
	 * Looks the inferior up by ChaveString(codigo); it is declared to throw
	 * ExcecaoObjetoInexistente, which main expects for an absent code.
	 */
	public Funcao buscaFuncaoInferior(String codigo) throws ExcecaoObjetoInexistente 
	{


		if (ODIObjectState < 0) 
		{
			ObjectStore.fetch(this);
		}

		return conjuntoFuncaoInferiores.busca(new ChaveString(codigo));
	}

	/**
	 * Boolean counterpart of buscaFuncaoInferior, for callers that do not want to handle an
	 * exception.
	 */
	public boolean consultaFuncaoInferior(String codigo) 
	{
		if (ODIObjectState < 0) 
		{
			ObjectStore.fetch(this);
		}

		return conjuntoFuncaoInferiores.consulta(new ChaveString(codigo));
	}

	/**
	 * Equal when codigo, descricao and superior all match through Procedimentos.compara; the user
	 * set, the inferiors and the dates do not take part.
	 */
	public boolean equals(Object obj) 
	{
		if (!(obj instanceof Funcao)) 
			return false;

		Funcao funcao = (Funcao) obj;

		if (Procedimentos.compara(getCodigo(),funcao.getCodigo()) && Procedimentos.compara(getDescricao(),funcao.getDescricao()) && Procedimentos.compara(getFuncaoSuperior(),funcao.getFuncaoSuperior())) 
		{
			return true;
		} 
		else 
		{
			return false;
		}

	}

	/**
	 * setFuncaoSuperior calls this on the old superior and discards ExcecaoObjetoInexistente, so
	 * removing a missing entry is silent there.
	 */
	public void excluiFuncaoInferior(String codigo) throws ExcecaoObjetoInexistente	 
	{

		if (ODIObjectState < 0) 
		{
			ObjectStore.fetch(this);
		}

		conjuntoFuncaoInferiores.deleta(new ChaveString(codigo));
	}

	/**
	 * Builds the same ChaveString(codigo) that the inferior sets use; main passes getChaveString()
	 * to buscaFuncaoInferior as a codigo.
	 */
	public Chave getChave()	 
	{
		if (ODIObjectState < 0) 
		{
			ObjectStore.fetch(this);
		}

		return new ChaveString(codigo);
	}

	public String getChaveString() 
	{
		return getChave().toString();
	}

	public String getCodigo() 
	{
		if (ODIObjectState < 0) 
		{
			ObjectStore.fetch(this);
		}

		return codigo;
	}

	public ConjuntoUsuario getConjuntoUsuario()	 
	{
		if (ODIObjectState < 0) 
		{
			ObjectStore.fetch(this);
		}

		return conjuntoUsuario;
	}	

	/**
	 * Creates a DadosFuncoes and fills it through setDadosComuns; FuncaoComDesconto overrides this
	 * to add its own fields.
	 */
	public DadosGerais getDados() 
	{
		DadosFuncoes dados = new DadosFuncoes();
		setDadosComuns(dados);

		return dados;
	}

	public Data getDataCadastramento() 
	{
		if (ODIObjectState < 0) 
		{
			ObjectStore.fetch(this);
		}

		return dataCadastramento;
	}

	public String getDescricao() 
	{
		if (ODIObjectState < 0) 
		{
			ObjectStore.fetch(this);
		}

		return descricao;
	}

	public Funcao getFuncaoSuperior()	 
	{
		if (ODIObjectState < 0) 
		{
			ObjectStore.fetch(this);
		}

		return funcaoSuperior;
	}

	/**
	 * Adds the entry without changing the inferior's funcaoSuperior; setFuncaoSuperior is the call
	 * that keeps both sides matching.
	 */
	public void incluiFuncaoInferior(Funcao funcao) throws ExcecaoObjetoJaExistente	 
	{

		if (ODIObjectState < 0) 
		{
			ObjectStore.fetch(this);
		}

		conjuntoFuncaoInferiores.inclui(funcao);
	}

	/**
	 * Self-test with Testador, where f1 has codigo "y" and f2 has codigo "b". Looking up "b" under
	 * f1 is expected to throw because f1 never gets inferiors. f2 lists f1 only between
	 * setFuncaoSuperior(f2) and setFuncaoSuperior(null).
	 */
	public static void main(String args[]) 
	{

		try 
		{
			Testador test = new Testador("Funcao");

			try 
			{
				Funcao f1 = new Funcao("x","y");
				Funcao f2 = new Funcao("a","b");

				try 
				{
					f1.buscaFuncaoInferior(f2.getChaveString());
					test.imprime("Exceção não gerada.","Erro","");
				} 
				catch (ExcecaoObjetoInexistente inexistente) 
				{
					test.imprime("Exceção gerada com sucesso.","Ok", "Ok");
				}

				test.imprime("Consulta Funcao Inferior a funcao superior:",false,f2.consultaFuncaoInferior(f1.getChaveString()));

				f1.setFuncaoSuperior(f2);

				test.imprime("Funcao Superior:",f1.getFuncaoSuperior(),f2);	
				test.imprime("Busca Funcao Inferior a funcao superior:",f1,f2.buscaFuncaoInferior(f1.getChaveString()));		
				test.imprime("Consulta Funcao Inferior a funcao superior:",true,f2.consultaFuncaoInferior(f1.getChaveString()));

				f1.setFuncaoSuperior(null);
				test.imprime("Consulta Funcao Inferior a funcao superior:",false,f2.consultaFuncaoInferior(f1.getChaveString()));

				try 
				{
					f1.buscaFuncaoInferior(f2.getChaveString());
					test.imprime("Exceção não gerada.","Erro","");
				} 
				catch (ExcecaoObjetoInexistente inexistente) 
				{
					test.imprime("Exceção gerada com sucesso.","Ok", "Ok");
				}

				test.finaliza();
			} 
			catch (ExcecaoLocal e) 
			{
				test.imprime(("Excecao INESPERADA!!!! "),"ERRO",(("Excecao:" + e.getClass()) + ",cod=" + e.getCodigo()) + ",msg=" + ",e=" + e);
				e.printStackTrace();
				test.finaliza();
			}

		} 
		catch (IOException e) 
		{
			System.out.println(("Excecao:" + e.getClass()) + ",msg=" + e.getMessage() + ",e=" + e);
			e.printStackTrace();
		}
	}

	/**
	 * The setters that only assign do not fetch first; they call ObjectStore.dirty when bit 2 of
	 * ODIObjectState is set.
	 */
	public void setConjuntoUsuario(ConjuntoUsuario conjunto) 
	{
		if ((ODIObjectState & 2) != 0) 
		{
			ObjectStore.dirty(this);
		}

		conjuntoUsuario = conjunto;
	}

	public void setDataCadastramento(Data newDataCadastramento)	 
	{
		if ((ODIObjectState & 2) != 0) 
		{
			ObjectStore.dirty(this);
		}

		dataCadastramento = newDataCadastramento;
	}

	public void setDescricao(String novaDescricao) 
	{
		if ((ODIObjectState & 2) != 0) 
		{
			ObjectStore.dirty(this);
		}

		descricao = novaDescricao;
	}

	public void setFuncaoSuperior(Funcao funcao) 
	{
		// Fetches first because the old funcaoSuperior must be read to unlink this object from it.
		if (ODIObjectState < 0) 
		{
			ObjectStore.fetch(this);
		}

		// Removes this object's key from the old superior; a missing entry is ignored.
		if (funcaoSuperior != null) 
		{
			try 
			{
				funcaoSuperior.excluiFuncaoInferior(this.getChaveString());
			} 
			catch (ExcecaoObjetoInexistente e) {}
		}

		if ((ODIObjectState & 2) != 0) 
		{
			ObjectStore.dirty(this);
		}

		funcaoSuperior = funcao;

		// Registers this object in the new superior's inferiors, ignoring an existing entry under
		// the same codigo; null leaves it unlinked. Example: after f1.setFuncaoSuperior(f2), f2
		// finds f1 under "y".
		if (funcaoSuperior != null) 
		{
			try 
			{
				funcaoSuperior.incluiFuncaoInferior(this);
			} 
			catch (ExcecaoObjetoJaExistente e) {}
		}
	}

	/**
	 * Reads each field and calls touch on nested objects. The walk goes up the chain of superiors
	 * through touchFuncaoSuperior and one level down through each inferior's codigo and descricao.
	 */
	public void touch() 
	{

		if (ODIObjectState < 0) 
		{
			ObjectStore.fetch(this);
		}

		getCodigo();
		getDescricao();

		if (getConjuntoUsuario() != null) 
		{
			getConjuntoUsuario().touch();
		}

		if (getDataInicioValidade() != null) 
		{
			getDataInicioValidade().touch();
		}

		if (getDataUltimaAlteracao() != null) 
		{
			getDataUltimaAlteracao().touch();
		}

		if (getFuncaoSuperior() != null) 
		{
			getFuncaoSuperior().getCodigo();
			getFuncaoSuperior().getDescricao();
			getFuncaoSuperior().touchFuncaoSuperior();
		}

		if (getDataCadastramento() != null) 
		{
			getDataCadastramento().touch();
		}

		Funcao f = null;

		// The inferior set is touched before it is enumerated.
		conjuntoFuncaoInferiores.touch();
		for (Enumeration enumeration = buscaFuncaoInferior(); enumeration.hasMoreElements();) 
		{
			f = (Funcao) enumeration.nextElement();
			consultaFuncaoInferior(f.getChaveString());
			f.getCodigo();
			f.getDescricao();
		}

	}	

	/**
	 * Recurses up the superior chain, reading codigo and descricao at each level, and stops at the
	 * first Funcao whose funcaoSuperior is null.
	 */
	public void touchFuncaoSuperior() 
	{
		if (getFuncaoSuperior() != null) 
		{
			getFuncaoSuperior().getCodigo();
			getFuncaoSuperior().getDescricao();
			getFuncaoSuperior().touchFuncaoSuperior();
		}
	}

	/**
	 * Método responsável por transferir os dados a cerca do objeto atual para o objeto DadosFuncoes
	 * passado como parâmetro.
	 * 
	 * @param dadosFuncao Este parâmetro quando é especificado corretamente já deve ter como dado
	 *            DadosGerais o dado referente aos dados encontrados no objeto DadosGerais da classe
	 *            Funcao.
	 */
	protected void setDadosComuns(DadosFuncoes dadosFuncao) 
	{
		if (dadosFuncao != null) 
		{
			// Each value is copied only when non-null, so the matching setter on dadosFuncao is
			// not called for absent values.
			if (getCodigo() != null) 
			{
				DadoString dadocodigo = new DadoString();
				dadocodigo.setValor(getCodigo());
				dadosFuncao.setCodigo(dadocodigo);
			}

			if (getDescricao() != null) 
			{
				DadoString dadodesc = new DadoString();
				dadodesc.setValor(getDescricao());
				dadosFuncao.setDescricao(dadodesc);
			}

			if (getFuncaoSuperior() != null) 
			{
				// The superior is flattened to a DadoString holding its codigo as value plus its
				// descricao, not the object itself.
				DadoString dadoFuncSup = new DadoString();

				dadoFuncSup.setValor(getFuncaoSuperior().getCodigo());
				dadoFuncSup.setDescricao(getFuncaoSuperior().getDescricao());

				dadosFuncao.setFuncaoSuperior(dadoFuncSup);
			}

			// DadosGerais *****************************************************
			if (getDataCadastramento() != null) 
			{
				DadoData dadoData = new DadoData();
				dadoData.setValor(getDataCadastramento());
				dadosFuncao.setDataCadastramento(dadoData);
			}

			if (getDataInicioValidade() != null) 
			{
				DadoData dadoData = new DadoData();
				dadoData.setValor(getDataInicioValidade());
				dadosFuncao.setDataInicioValidade(dadoData);
			}

			if (getDataUltimaAlteracao() != null) 
			{
				DadoData dadoData = new DadoData();
				dadoData.setValor(getDataUltimaAlteracao());
				dadosFuncao.setDataUltimaAlteracao(dadoData);
			}

			// The version number is copied unconditionally.
			dadosFuncao.setNumeroVersao(getNumeroVersao());
		}

	}

	public Funcao(ClassInfo info)
	{
		super(info);
	}

	/**
	 * Descriptor looked up by class name; the accessors below pass it so that indexes 1 to 6 refer
	 * to this class's fields rather than those of ObjetoCadastro.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.usuarios.Funcao");

	public void initializeContents(GenericObject object) 
	{
		ClassInfo myOdiClassInfoInstance = Funcao.myOdiClassInfoInstance;
		// Indexes follow the order of the fields array in FuncaoClassInfo, from 1 codigo to 6
		// dataCadastramento; reordering one side without the other would mix up the fields.
		codigo = object.getStringField(1,myOdiClassInfoInstance);
		descricao = object.getStringField(2,myOdiClassInfoInstance);
		funcaoSuperior = (Funcao) object.getClassField(3,myOdiClassInfoInstance);
		conjuntoUsuario = (ConjuntoUsuario) object.getClassField(4,myOdiClassInfoInstance);
		conjuntoFuncaoInferiores = (ConjuntoFuncao) object.getClassField(5,myOdiClassInfoInstance);
		dataCadastramento = (Data) object.getClassField(6,myOdiClassInfoInstance);
		// The superclass reads its own fields after this class's.
		super.initializeContents(object);
	}

	public void flushContents(GenericObject object)	 
	{
		ClassInfo myOdiClassInfoInstance = Funcao.myOdiClassInfoInstance;
		object.setStringField(1,codigo,myOdiClassInfoInstance);
		object.setStringField(2,descricao,myOdiClassInfoInstance);
		object.setClassField(3,funcaoSuperior,myOdiClassInfoInstance);
		object.setClassField(4,conjuntoUsuario,myOdiClassInfoInstance);
		object.setClassField(5,conjuntoFuncaoInferiores,myOdiClassInfoInstance);
		object.setClassField(6,dataCadastramento,myOdiClassInfoInstance);
		super.flushContents(object);
	}

	public void clearContents()	 
	{
		// Drops every field reference, and super clears the ObjetoCadastro fields as well.
		codigo = null;
		descricao = null;
		funcaoSuperior = null;
		conjuntoUsuario = null;
		conjuntoFuncaoInferiores = null;
		dataCadastramento = null;
		super.clearContents();
	}

}
