package com.fensaro.info.mercadologicos;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoIdentificacaoJaExistente;
import com.fensaro.services.exceptions.ExcecaoNivelMercadologicoInvalida;
import com.fensaro.util.Testador;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.io.IOException;
import java.util.Enumeration;

/**
 * Persistent level of the merchandise classification hierarchy. Levels form a single chain through
 * nivelSuperior and nivelInferior, and each level owns the set of mercadologicos registered under
 * it.
 */
public class NivelMercadologico extends ObjetoCadastro implements IntDados {

	// Os atributos
	private int ordemNivel;
	private String nome;
	private int qtdeDigitosCodigo;
	private NivelMercadologico nivelSuperior = null;
	private NivelMercadologico nivelInferior = null;
	private boolean habilitaVendedores = false;
	private boolean identificaMercadologico = false;
	private ConjuntoMercadologico mercadologicos;

	private static final long serialVersionUID = 6707759291318217111L;

	/**
	 * <b> Construtor a partir da ordem do nível. </b>
	 * 
	 */
	public NivelMercadologico(int id) {
		this.mercadologicos = new ConjuntoMercadologico();
		ordemNivel = id;
		this.setMercadologico(
			new com.fensaro.info.mercadologicos.ConjuntoMercadologico());
	}

	/**
	 * <b> Construtor de cópia do próprio nível mercadológico. </b>
	 * 
	 */
	public NivelMercadologico(Object obj) {
		// Copy constructor. The argument must be a NivelMercadologico, or the cast fails. The
		// neighbour levels are shared with the source, not copied, while the set of mercadologicos
		// is rebuilt from the source's set.
		this.mercadologicos = new ConjuntoMercadologico();
		NivelMercadologico nivel;

		nivel = (NivelMercadologico) obj;

		this.ordemNivel = nivel.getOrdemNivel();
		this.habilitaVendedores = nivel.getHabilitaVendedores();
		System.out.println("Passou de vendedores");
		this.identificaMercadologico = nivel.getIdentificaMercadologico();
		System.out.println("Passou de identifa merc");
		this.nome = nivel.getNome();
		System.out.println("Passou de Nome");
		this.qtdeDigitosCodigo = nivel.getQtdeDigitosCodigo();
		System.out.println("Passou de qtde digitos");
		this.nivelSuperior = nivel.getNivelSuperior();
		System.out.println("Passou de N superior");
		this.nivelInferior = nivel.getNivelInferior();
		System.out.println("Passou de N inferior");
		if (nivel.getMercadologico() != null) {
			System.out.println("Entrei");
			this.mercadologicos =
				new com.fensaro.info.mercadologicos.ConjuntoMercadologico(
					nivel.getMercadologico());
			System.out.println("Vou Sair");
		} else
			this.mercadologicos =
				new com.fensaro.info.mercadologicos.ConjuntoMercadologico();

		System.out.println("Passou de tudo");
	}

	/**
	 * <b> Construtor principal. </b>
	 * 
	 * @param String nome. 
	 * @param Int qtdeDigitosCodigo.
	 * @param NivelMercadologico superior. 
	 */
	public NivelMercadologico(
		String nome,
		int qtdeDigitosCodigo,
		NivelMercadologico superior)
		throws
			ExcecaoDadoInvalido,
			ExcecaoNivelMercadologicoInvalida,
			ExcecaoIdentificacaoJaExistente {
		// The checks below run before the level is linked to its superior. Because of that, a
		// failed validation never leaves the superior pointing at a half-built level.
		this.mercadologicos = new ConjuntoMercadologico();
		// Setando nome e quantidade de dígitos do código
		this.setNome(nome);

		System.out.println("Setei o nome");
		// setQtdeDigitosCodigo itself does not validate, so this constructor is the only place
		// where zero or negative digit counts are rejected (NM01).
		if (qtdeDigitosCodigo <= 0)
			throw new ExcecaoDadoInvalido("NM01");
		this.setQtdeDigitosCodigo(qtdeDigitosCodigo);
		// A level without a superior is the top and has order 1. Each level below it adds 1: with
		// n1 at the top, n2 under n1 and n3 under n2, the orders are 1, 2 and 3.
		if (superior == null) {
			// não tem nível superior
			this.setOrdemNivel(1);
		} else {
			// a categoria é de nível intermediário, com nível superior
			// *soh pode existir um unico nivel inferior*
			if (superior.getNivelInferior() != null)
				throw new ExcecaoNivelMercadologicoInvalida("NM20");
			// setNivelSuperior can throw NM17 if the superior already has mercadologicos with
			// products. It runs before superior.setNivelInferior, so in that case the superior
			// keeps no link to this level.
			this.setNivelSuperior(superior);
			// setando este nível como o inferior do nível superior
			superior.setNivelInferior(this);
			this.setOrdemNivel(1 + superior.getOrdemNivel());
		}
	}

	/**
	 * <b> Informa se o nível mercadológico é um topo da hierarquia. </b>
	 *
	 * @return boolean.
	 */
	public boolean eTopo() {
		// Every getter fetches the object from the store when ODIObjectState is negative, so
		// fields are never read before they are loaded.
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}

		if (this.nivelSuperior == null) {
			return true;
		} else {
			return false;
		}
	} //*eTopo()

	/**
	 * <b> Informa se o nível mercadológico é o último da hierarquia. </b>
	 *
	 * @return boolean.
	 */
	public boolean eUltimoNivel() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}

		if (this.nivelInferior == null) {
			return true;
		} else {
			return false;
		}
	} //*eUltimoNivel()

	/**
	 * <b> Obtenção da chave de dentro dos dados. </b>
	 * 
	 * @return ChaveInteira.
	 */
	public Chave getChave() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		// The key is the order of the level, so two levels with the same order produce equal keys.
		return new ChaveInteira(ordemNivel);
	} //getChave()

	/**
	 * <b> Obtenção da chave inteira de dentro dos nossos dados. </b>
	 * 
	 * @return ChaveInteira.
	 */
	public ChaveInteira getChaveInteira() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return new ChaveInteira(ordemNivel);
	}

	/**
	 * <b> Obtenção da chave de dentro dos nossos dados na forma de String.
	 * </b>
	 * 
	 * @return String.
	 */
	public String getChaveString() {
		return this.getChave().toString();
	} //*getChave()

	/**
	 * <b> Obtenção dos dados. </b>
	 * 
	 * @return Dados.
	 */
	public DadosGerais getDados() {
		// Builds a data transfer object. Superior code, name and last-change date are filled in
		// only when they are non-null; the other fields are always set.
		DadosNivelMercadologico d = new DadosNivelMercadologico();

		//Verificando a existência do nivel superior
		if (this.getNivelSuperior() != null) {
			DadoInt dadoCodNivelSuperior = new DadoInt();
			dadoCodNivelSuperior.setValor(this.getNivelSuperior().getOrdemNivel());
			d.setCodNivelSuperior(dadoCodNivelSuperior);
		}

		DadoBoolean dadoHabilitaVendedores = new DadoBoolean();
		dadoHabilitaVendedores.setValor(this.getHabilitaVendedores());
		d.setHabilitaVendedores(dadoHabilitaVendedores);

		DadoBoolean dadoIdentificaMercadologico = new DadoBoolean();
		dadoIdentificaMercadologico.setValor(this.getIdentificaMercadologico());
		d.setIdentificaMercadologico(dadoIdentificaMercadologico);

		//Verificando a existencia do nome
		if (this.getNome() != null) {
			DadoString dadoNome = new DadoString();
			dadoNome.setValor(this.getNome());
			d.setNome(dadoNome);
		}

		//Verificando a data
		if (this.getDataUltimaAlteracao() != null) {
			DadoData alter = new DadoData();
			alter.setValor(this.getDataUltimaAlteracao());
			d.setDataUltimaAlteracao(alter);
		}

		DadoInt dadoOrdemNivel = new DadoInt();
		dadoOrdemNivel.setValor(this.getOrdemNivel());
		d.setOrdemNivel(dadoOrdemNivel);

		DadoInt dadoQtdeDigitosCodigo = new DadoInt();
		dadoQtdeDigitosCodigo.setValor(this.getQtdeDigitosCodigo());
		d.setQtdeDigitosCodigo(dadoQtdeDigitosCodigo);

		if(this.getMercadologico() != null) {
			DadoInt dadoQtdeElementosConjMerc = new DadoInt();
			// Reports only the number of mercadologicos in the set, not their contents.
			dadoQtdeElementosConjMerc.setValor(this.getMercadologico().tamanho());
			d.setQtdeElementosConjMerc(dadoQtdeElementosConjMerc);
		} 
					
		d.setNumeroVersao(this.getNumeroVersao());

		DadoData dadoDataInicioValidade = new DadoData();
		// The start-of-validity date is used without a null check, so a level without that date
		// fails here.
		this.getDataInicioValidade().touch();
		dadoDataInicioValidade.setValor(this.getDataInicioValidade());
		d.setDataInicioValidade(dadoDataInicioValidade);

		return d;
	} //*getDados()

	/**
	 * <b> Verifica se os vendedores estão habilitados para o cadastro. </b>
	 * <CODE>true</CODE> caso eles estejam habilitados. Isso significa que este
	 * nível mercadológico pode ter vendedores ligados a ele.
	 * 
	 * @return boolean.
	 *  
	 */
	public boolean getHabilitaVendedores() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}

		return habilitaVendedores;
	} //*getHabilitaVendedores()

	/**
	 * <b> Verifica se este nível mercadológico identifica o cadastro de
	 * produtos. </b> <CODE>true</CODE> caso ele identifique o cadastro.
	 * Dentro de uma hierarquia de classificação mercadológica, somente um
	 * nível pode assumir o papel de identificador de cadastro de produtos.
	 * 
	 * @return boolean.
	 */
	public boolean getIdentificaMercadologico() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}

		return identificaMercadologico;
	} //*getIdentificaMercadologico()

	/**
	 * <b> Obtenção do <I>Set</I> de todos os mercadológicos cadastrados a
	 * partir deste nível. </b>
	 * 
	 * @return ConjuntoMercadologico.
	 */
	public ConjuntoMercadologico getMercadologico() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}

		return mercadologicos;
	} //*getMercadologico()

	/**
	 * <b> Identifica o nível inferior. </b> Cada nível mercadológico tem um
	 * nível superior e outro imediatamente inferior. Os únicos níveis que têm
	 * os atributos referentes aos níveis superior e inferior inválidos são os
	 * níveis denominados de topo e último. Nesse caso, eles são <I>null</I>.
	 *  
	 * @return NivelMercadologico.
	 */
	public NivelMercadologico getNivelInferior() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}

		return nivelInferior;
	} //*getNivelInferior()

	/**
	 * <b> Obtenção dos dados. </b>
	 * 
	 * @return NivelMercadologicoTransacao.
	 */
	public NivelMercadologicoTransacao getNivelMercadologicoTransacao() {
		// Returns null when the name is rejected by NivelMercadologicoTransacao, because the
		// exception is swallowed.
		NivelMercadologicoTransacao nivel = null;

		try {
			nivel = new NivelMercadologicoTransacao(this.getNome());
			nivel.setOrdemNivel(this.getOrdemNivel());
		} catch (ExcecaoDadoInvalido e) {

		}

		return nivel;
	} //*NivelMercadologicoTransacao()

	/**
	 * <b> Identifica o nível superior. </b>
	 * <p>
	 *  Cada nível mercadológico tem um nível superior e outro imediatamente
	 * inferior. Os únicos níveis que têm os atributos referentes aos níveis
	 * superior e inferior inválidos são os níveis denominados de topo e último.
	 * Nesse caso, eles são <I>null</I>.
	 * 
	 * @return NivelMercadologico.
	 */
	public NivelMercadologico getNivelSuperior() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}

		return nivelSuperior;
	} //*getNivelSuperior()

	/**
	 * <b> Recuperação do nome do nível. </b>
	 * 
	 * @return String.
	 */
	public String getNome() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}

		return nome;
	} //*getNome()

	/**
	 * <b> Recuperação da ordem atual deste nível na hierarquia de
	 * classificação mercadológica. </b>
	 * 
	 * @return int.
	 */
	public int getOrdemNivel() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}

		return ordemNivel;
	} //*getOrdemNivel()

	/**
	 * <b> Recuperação da quantidade de dígitos atual. </b>
	 * 
	 * @return int.
	 */
	public int getQtdeDigitosCodigo() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}

		return qtdeDigitosCodigo;
	} //*getQtdeDigitosCodigo()

	/**
	 * <b> Método <i>main()</i> para teste da classe. </b>
	 * 
	 * @param String[] argumentos
	 */
	public static void main(String[] argumentos) {
		Testador t = null;
		try {
			// Criação de um objeto "testador"
			t = new Testador("NivelMercadologico");
			NivelMercadologico n1 = null;
			NivelMercadologico n2 = null;
			NivelMercadologico n3 = null;
			try {
				n1 = new NivelMercadologico("N\u00edvel 1", 3, null);
				n2 = new NivelMercadologico("N\u00edvel 2", 2, n1);
				n3 = new NivelMercadologico("N\u00edvel 3", 4, n2);
				t.imprime("Criacao de categorias: ", "sem erro.", "sem erro.");
			} catch (ExcecaoNivelMercadologicoInvalida ncie) {
				t.imprime(
					"Cria\u00e7\u00e3o de categorias: ",
					"sem erro.",
					"COM ERRO DE CATEGORIA INVALIDA.");
			} catch (ExcecaoDadoInvalido ndie) {
				t.imprime(
					"Cria\u00e7\u00e3o de categorias: ",
					"sem erro.",
					"COM ERRO DE STRING INVALIDO.");
			}
			t.imprime(
				"Verificacao de topo para n1: ",
				true,
				n1.eTopo());
			t.imprime(
				"Verificacao de base para n1: ",
				false,
				n1.eUltimoNivel());
			t.imprime(
				"Verificacao de topo para n2: ",
				false,
				n2.eTopo());
			t.imprime(
				"Verificacao de base para n2: ",
				false,
				n2.eUltimoNivel());
			t.imprime(
				"Verificacao de topo para n3: ",
				false,
				n3.eTopo());
			t.imprime(
				"Verificacao de base para n3: ",
				true,
				n3.eUltimoNivel());
			t.imprime("Nivel de n1: ", 0, n1.getOrdemNivel());
			t.imprime("Nivel de n2: ", 1, n2.getOrdemNivel());
			t.imprime("Nivel de n3: ", 2, n3.getOrdemNivel());
			t.imprime(
				"Quantid. digitos no codigo: ",
				3,
				n1.getQtdeDigitosCodigo());
			t.imprime(
				"Quantid. digitos no codigo: ",
				2,
				n2.getQtdeDigitosCodigo());
			t.imprime(
				"Quantid. digitos no codigo: ",
				4,
				n3.getQtdeDigitosCodigo());
			t.imprime(
				"Identifica o mercadol\u00f3gico pelo c\u00f3digo: ",
				false,
				n1.getIdentificaMercadologico());
			t.imprime(
				"Identifica o mercadol\u00f3gico pelo c\u00f3digo: ",
				false,
				n2.getIdentificaMercadologico());
			t.imprime(
				"Identifica o mercadol\u00f3gico pelo c\u00f3digo: ",
				false,
				n2.getIdentificaMercadologico());
			t.imprime(
				"Vendedores habilitados para n\u00edvel n1? ",
				false,
				n1.getHabilitaVendedores());
			t.imprime(
				"Vendedores habilitados para n\u00edvel n2? ",
				false,
				n2.getHabilitaVendedores());
			t.imprime(
				"Vendedores habilitados para n\u00edvel n3? ",
				false,
				n3.getHabilitaVendedores());
			n1.setIdentificaMercadologico(true);
			t.imprime(
				"Identifica o mercadol\u00f3gico pelo c\u00f3digo: ",
				true,
				n1.getIdentificaMercadologico());
			try {
				n2.setIdentificaMercadologico(true);
				t.imprime(
					"Identifica o mercadol\u00f3gico pelo c\u00f3digo: ",
					"Erro!",
					"Erro n\u00e3o aconteceu!");
			} catch (ExcecaoIdentificacaoJaExistente ie) {
				t.imprime(
					"Identifica o mercadol\u00f3gico pelo c\u00f3digo: ",
					"Erro!",
					"Erro!");
			}
			n1.setIdentificaMercadologico(false);
			t.imprime(
				"Identifica o mercadol\u00f3gico pelo c\u00f3digo: ",
				false,
				n1.getIdentificaMercadologico());
			n2.setIdentificaMercadologico(true);
			t.imprime(
				"Identifica o mercadol\u00f3gico pelo c\u00f3digo: ",
				false,
				n1.getIdentificaMercadologico());
			n1.setHabilitaVendedores(true);
			t.imprime(
				"Vendedores habilitados para n\u00edvel n1? ",
				true,
				n1.getHabilitaVendedores());
			n2.setHabilitaVendedores(true);
			t.imprime(
				"Vendedores habilitados para n\u00edvel n2? ",
				true,
				n2.getHabilitaVendedores());
			n1.setNome("novoNome");
			t.imprime("Nome de n1: ", "novoNome", n1.getNome());
			n1.setQtdeDigitosCodigo(5);
			t.imprime(
				"Quantidade de d\u00edgitos do c\u00f3digo: ",
				5,
				n1.getQtdeDigitosCodigo());
			t.imprime("N\u00edvel inferior de n2: ", n3, n2.getNivelInferior());
			t.imprime("N\u00edvel inferior de n3: ", null, n3.getNivelInferior());
			t.imprime("N\u00edvel superior de n2: ", n1, n2.getNivelSuperior());
			t.imprime("N\u00edvel superior de n1: ", null, n1.getNivelSuperior());
			try {
				try {
					NivelMercadologico n4 =
						new NivelMercadologico("nome", 0, n3);
					t.imprime(
						"Digitos no c\u00f3digo: ",
						"Erro inteiro inv\u00e1lido",
						"OK = " + n4.getQtdeDigitosCodigo());
				} catch (ExcecaoDadoInvalido ndie) {
					t.imprime(
						"Digitos no c\u00f3digo: ",
						"Erro inteiro inv\u00e1lido",
						"Erro inteiro inv\u00e1lido");
				}
				try {
					NivelMercadologico n4 =
						new NivelMercadologico("", 1, n3);
					t.imprime(
						"Digitos no c\u00f3digo: ",
						"Erro string inv\u00e1lido",
						"OK = " + n4.getNome());
				} catch (ExcecaoDadoInvalido ndie) {
					t.imprime(
						"Digitos no c\u00f3digo: ",
						"Erro string inv\u00e1lido",
						"Erro string inv\u00e1lido");
				}
				try {
					NivelMercadologico n4 =
						new NivelMercadologico(null, 1, n3);
					t.imprime(
						"Digitos no c\u00f3digo: ",
						"Erro string inv\u00e1lido",
						"OK = " + n4.getNome());
				} catch (ExcecaoDadoInvalido ndie) {
					t.imprime(
						"Digitos no c\u00f3digo: ",
						"Erro string inv\u00e1lido",
						"Erro string inv\u00e1lido");
				}
				try {
					new NivelMercadologico("N\u00edvel 3", 1, n2);
					t.imprime(
						"Digitos no c\u00f3digo: ",
						"Erro categoria inv\u00e1lida",
						"OK, MAS DEVERIA DAR ERRO");
				} catch (ExcecaoNivelMercadologicoInvalida ncie) {
					t.imprime(
						"Digitos no c\u00f3digo: ",
						"Erro categoria inv\u00e1lida",
						"Erro categoria inv\u00e1lida");
				}
			} catch (Exception ex) {
				t.imprime(
					"Digitos no c\u00f3digo: ",
					"Erro string inv\u00e1lido",
					"ERRO INESPERADO!!!");
			}
			// Fim do teste.
			t.finaliza();
		} catch (IOException ioe1) {
			System.out.println("Erro: " + ioe1);
			System.exit(1);
		} catch (Exception ex) {
			System.out.println("Erro: " + ex);
			ex.printStackTrace();
			try {
				t.imprime("ERRO!", "N\u00e3o sei", "Erro! Exce\u00e7\u00e3o n\u00e3o esperada!!!");
			} catch (Exception ex1) {
			}
			System.exit(1);
		}
	} //*main(String[])

	/**
	 * Altera o valor do atributo <I>habilitaVendedores</I>.
	 * 
	 */
	public void setHabilitaVendedores(boolean habilita) {
		// Setters mark the object dirty when bit 2 of ODIObjectState is set, so the store persists
		// the change. The mark must come before the assignment.
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);

		habilitaVendedores = habilita;
	} //*setHabilitaVendedores(boolean)

	/**
	 * <b> Define o nível como identificador do registro de produtos no sis-
	 * tema. </b>
	 * <p>
	 * Verifica se o nível mercadológico pode pode ser identificador do cadas-
	 * tro de produtos. Se sim, o atributo é redefinido e nada acontece. Se
	 * não, o atributo não é redefinido e uma execeção é lançada.
	 * 
	 * @param Boolean identifica. 
	 * @exception com.fensaro.services.exceptions.ExcecaoIdentificacaoJaExistente
	 *  
	 */
	public void setIdentificaMercadologico(boolean identifica)
		throws ExcecaoIdentificacaoJaExistente {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}

		//Verificacao da existencia de algum outro nivel superior que indentifique o mercadologico
		NivelMercadologico nivelAux = this.getNivelSuperior();
		if (identifica) {
			while (nivelAux != null) {
				if (nivelAux.getIdentificaMercadologico()) {
					throw new ExcecaoIdentificacaoJaExistente();
				} else {
					nivelAux = nivelAux.getNivelSuperior();
				}
			}
			//Verificacao da existencia de algum nivel inferior que indentifique o mercadologico
			nivelAux = this.getNivelInferior();
			while (nivelAux != null) {
				if (nivelAux.getIdentificaMercadologico()) {
					throw new ExcecaoIdentificacaoJaExistente();
				} else {
					nivelAux = nivelAux.getNivelInferior();
				}
			}
		}

		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);

		this.identificaMercadologico = identifica;
	} //*setIdentificaMercadologico(boolean)

	/**
	 * Altera o valor do atributo <I>mercadologicos</I>.
	 * 
	 */
	private void setMercadologico(ConjuntoMercadologico newValue) {
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);

		mercadologicos = newValue;
	} //*setMercadologico(com.fensaro.info.mercadologicos.ConjuntoMercadologico)

	/**
	 * Altera o valor do atributo <I>nivelInferior</I>.
	 * 
	 */
	public void setNivelInferior(NivelMercadologico novoNivelInferior) {
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);

		this.nivelInferior = (NivelMercadologico) novoNivelInferior;
	} //*setNivelInferior(com.fensaro.info.mercadologicos.NivelMercadologico)

	/**
	 * <b> Atribuição de um novo nível superior a este nível mercadológico.
	 * </b>
	 * 
	 * @param NivelMercadologico novoNivelSuperior
	 * @exception com.fensaro.services.exceptions.ExcecaoNivelMercadologicoInvalida
	 *  
	 */
	public void setNivelSuperior(NivelMercadologico novoNivelSuperior)
		throws ExcecaoNivelMercadologicoInvalida {

		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}

		// Passing null removes the superior without any check. Otherwise the new superior is
		// rejected (NM17) if any of its mercadologicos already has products, so products are only
		// attached to the lowest levels.
		if (novoNivelSuperior != null) {
			//o nível superior não pode ter mercadológicos com produtos associados
			Enumeration mercs = novoNivelSuperior.getMercadologico().elementos();
			Mercadologico merc;
			while (mercs.hasMoreElements()) {
				merc = (Mercadologico) mercs.nextElement();
				if (merc.getProdutos().tamanho() > 0) {
					throw new ExcecaoNivelMercadologicoInvalida("NM17");
				}
			}
		}

		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);

		this.nivelSuperior = (NivelMercadologico) novoNivelSuperior;
	} //*setNivelSuperior(com.fensaro.info.mercadologicos.NivelMercadologico)

	/**
	 * Altera o valor do atributo <I>nome</I>.
	 * 
	 */
	public void setNome(String nome) throws ExcecaoDadoInvalido {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}

		// A name must have at least one character; null or empty is rejected with NM06 and the
		// current name is kept.
		if (nome == null || nome.length() == 0)
			throw new ExcecaoDadoInvalido("NM06");
			//Possibilita pelo menos um caracter

		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);

		this.nome = nome;
	} //*setNome(String)

	/**
	 * Altera o valor do atributo <I>ordemNivel</I>.
	 * 
	 */
	public void setOrdemNivel(int Ordem) {
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);

		this.ordemNivel = (int) Ordem;
	} //*setOrdemNivel(int)

	/**
	 * Altera o valor do atributo <I>qtdeDigitosCodigo</I>.
	 * 
	 */
	public void setQtdeDigitosCodigo(int quantidade) {
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.qtdeDigitosCodigo = (int) quantidade;
	} //*setQtdeDigitosCodigo(int)

	/**
	 * <b> Para otimização com o sistema <I>ObjectStore. </I> </b> Carregar
	 * todos os dados do objeto e do banco.
	 *  
	 */
	public void touch() {
		// itera em todos os elementos que NivelMercadologico contem 
	
		//carrega a Ordem do Nivel e os dados de NivelMercadologico
		this.getNome(); 
		// At the top or the bottom of the chain the neighbour is null. The resulting exception is
		// swallowed, so touch can load either end without failing.
		try {this.getNivelInferior().getChaveString();} catch (Exception e) {}
		try {this.getNivelSuperior().getChaveString();} catch (Exception e) {}

		if (this.getDataUltimaAlteracao() != null) {
			this.getDataUltimaAlteracao().touch();
		};
		
		this.getHabilitaVendedores();
		this.getIdentificaMercadologico();
		this.getMercadologico();
		this.getQtdeDigitosCodigo(); 
		this.getOrdemNivel();
		this.getChaveInteira(); 
	
		// Any failure while loading the mercadologicos is ignored, so touch can finish with the
		// set only partly loaded.
		try {
			// carrega o conjunto de mercadológicos e seus dados
			this.getMercadologico().touch();
		 	Enumeration enumeration = getMercadologico().elementos();
      		while(enumeration.hasMoreElements()) {
        		Mercadologico m = (Mercadologico) enumeration.nextElement();
           		m.getChaveString(); 
           		m.getNivel(); 
           		if (m.getMargemTeorica() != null) {
           			m.getMargemTeorica().touch();
           		} 
      		} 
		} catch (Exception e) {}
	} 

	/**
	 * <b> Carrega os dados conforme o tipo de layout: 1 completo, 2 browser. </b>
	 * 
	 */
	public void touch(int tipo) {

		// 1 loads everything, 2 loads only order and name for browsers, and any other value loads
		// nothing.
		switch (tipo) {
			case 1 : // layoutCompleto
				touch();
				return;
			case 2 : // layoutBrowser
				touchBrowsers();
				return;
			default :
				return;
		}

	}

	/**
	 * <b> Carregar os dados necessários para os browsers. </b>
	 * 
	 */
	public void touchBrowsers() { 

		this.getOrdemNivel();
		this.getNome();
	}

	static ClassInfo myOdiClassInfoInstance =
		ClassInfo.get("com.fensaro.info.mercadologicos.NivelMercadologico");

	/**
	 * Fills the transient fields of an instance from persistent data. It fills
	 * in the values of all persistent fields. Applications should always call
	 * the no-arg initializeContents method, not this one.
	 */
	public void initializeContents(GenericObject object) {

		// The field numbers 1 to 8 used here and in flushContents must follow the order of the
		// fields array in NivelMercadologicoClassInfo. Adding, removing or reordering a persistent
		// field means changing all three places together, or values are read into the wrong
		// attributes.
		com.odi.ClassInfo myOdiClassInfoInstance = NivelMercadologico.myOdiClassInfoInstance;
		ordemNivel = object.getIntField(1, myOdiClassInfoInstance);
		nome = object.getStringField(2, myOdiClassInfoInstance);
		qtdeDigitosCodigo = object.getIntField(3, myOdiClassInfoInstance);
		nivelSuperior =
			(NivelMercadologico) object.getClassField(
				4,
				myOdiClassInfoInstance);
		nivelInferior =
			(NivelMercadologico) object.getClassField(
				5,
				myOdiClassInfoInstance);
		habilitaVendedores =
			object.getBooleanField(6, myOdiClassInfoInstance);
		identificaMercadologico =
			object.getBooleanField(7, myOdiClassInfoInstance);
		mercadologicos =
			(ConjuntoMercadologico) object.getClassField(
				8,
				myOdiClassInfoInstance);

		// The superclass reads its own persistent fields after this class has read its fields.
		super.initializeContents(object);
	}

	/**
	 * Fills the persistent fields with values from the transient
	 * fields. Applications should always call the no-arg flushContents method,
	 * not this one.
	 */
	public void flushContents(GenericObject object) {
		com.odi.ClassInfo myOdiClassInfoInstance = NivelMercadologico.myOdiClassInfoInstance;
		// Writes the fields with the same numbering used by initializeContents.
		object.setIntField(1, ordemNivel, myOdiClassInfoInstance);
		object.setStringField(2, nome, myOdiClassInfoInstance);
		object.setIntField(3, qtdeDigitosCodigo, myOdiClassInfoInstance);
		object.setClassField(4, nivelSuperior, myOdiClassInfoInstance);
		object.setClassField(5, nivelInferior, myOdiClassInfoInstance);
		object.setBooleanField(6, habilitaVendedores, myOdiClassInfoInstance);
		object.setBooleanField(
			7,
			identificaMercadologico,
			myOdiClassInfoInstance);
		object.setClassField(8, mercadologicos, myOdiClassInfoInstance);

		super.flushContents(object);
	}

	/**
	 * Clears the transient fields. Applications should always call the no-arg
	 * clearContents method, not this one.
	 */
	public void clearContents() {

		// Resets every persistent field to the Java default, so that none keeps a reference to
		// stored objects. The superclass then clears its own fields.
		ordemNivel = 0;
		nome = null;
		qtdeDigitosCodigo = 0;
		nivelSuperior = null;
		nivelInferior = null;
		habilitaVendedores = false;
		identificaMercadologico = false;
		mercadologicos = null;

		super.clearContents();
	}

	/**
	 * Construtor usado pelo ObjectStore ao criar a instância persistente.
	 */
	public NivelMercadologico(ClassInfo info) {
		// Used by the store through NivelMercadologicoClassInfo.create. All fields stay at their
		// defaults until initializeContents runs.
		super(info);
	}
}
