/*
 * Models a persistent category that groups payment plans under a non-empty name and code, with a
 * multi-use flag and a ConjuntoPlanoPagamento holding its plans. Getters call ObjectStore.fetch
 * and setters call ObjectStore.dirty, depending on ODIObjectState. initializeContents,
 * flushContents and clearContents move the four fields to and from a GenericObject using the
 * numbers defined in CategoriaPlanosPagamentosClassInfo. Adding plans or replacing the set points
 * each plan's back-link at this category, and deleting a plan clears its link before removal.
 * getDados exports the category as a DadosCategoriaPlanosPagamentos, and main runs a scripted
 * self-check through Testador.
 */
package com.fensaro.info.planosPagamentos;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ElementoFluxo;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao;
import com.fensaro.info.recebimentos.FormaDinheiro;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.Procedimentos;
import com.fensaro.util.Testador;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public class CategoriaPlanosPagamentos extends ObjetoCadastro implements IntDados {
	private String nome;
	private boolean multiUso;
	private String codigo;
	/**
	 * incluiPlanos and setPlanos point each plan placed here back to this category through
	 * setLinkCategoriaPlanoPagamento; plans are looked up by ChaveInteira.
	 */
	private ConjuntoPlanoPagamento planos;

	/**
	 * Leaves nome, codigo and planos null, so valida returns false and consultaPlanos would throw
	 * NullPointerException until the fields are assigned.
	 */
	private CategoriaPlanosPagamentos() {
		this.multiUso = true;
	}

	/**
	 * Copies name, flag and code, and builds a new ConjuntoPlanoPagamento from the source's set;
	 * unlike setPlanos, it does not call setLinkCategoriaPlanoPagamento on the copied plans.
	 */
	public CategoriaPlanosPagamentos(CategoriaPlanosPagamentos categoria) {
		this.multiUso = true;
		this.nome = categoria.getNome();
		this.multiUso = categoria.getMultiUso();
		this.codigo = categoria.getCodigo();
		this.planos = new ConjuntoPlanoPagamento(categoria.getPlanos());
	}

	/**
	 * The name is validated before the code, so when both are invalid ExcecaoNomeInvalido is the
	 * one thrown; the plan set starts empty.
	 */
	public CategoriaPlanosPagamentos(String nomeCategoria, String codigoCategoria)
	    throws ExcecaoNomeInvalido, ExcecaoCodigoInvalido {
		this.multiUso = true;
		this.setNome(nomeCategoria);
		this.setCodigo(codigoCategoria);
		this.setMultiUso(true);
		this.planos = new ConjuntoPlanoPagamento();
	}

	public Enumeration consultaPlanos() {
		return this.getPlanos().elementos();
	}

	/**
	 * The plan is looked up and unlinked before deleta runs, because after removal it can no
	 * longer be reached by this key; an unknown key fails at the lookup, before anything is
	 * removed.
	 */
	public void deletaPlanos(ChaveInteira codigo) throws ExcecaoObjetoInexistente {
		this.getPlanos().busca(codigo).setLinkCategoriaPlanoPagamento(null);
		this.getPlanos().deleta(codigo);
	}

	/**
	 * Equality requires the same multi-use flag, code, name and plan set, each checked with
	 * Procedimentos.compara; cat1 and cat3 in main differ only in name and are therefore unequal.
	 */
	public boolean equals(Object obj) {
		if (!(obj instanceof CategoriaPlanosPagamentos))
			return false;
		CategoriaPlanosPagamentos p = (CategoriaPlanosPagamentos) obj;
		if (!Procedimentos.compara(this.getMultiUso(), p.getMultiUso()))
			return false;
		if (!Procedimentos.compara(this.getCodigo(), p.getCodigo()))
			return false;
		if (!Procedimentos.compara(this.getNome(), p.getNome()))
			return false;
		if (!Procedimentos.compara(this.getPlanos(), p.getPlanos()))
			return false;
		return true;
	}

	public boolean existePlanos(ChaveInteira codigo) {
		return this.getPlanos().consulta(codigo);
	}
    /**
     * The key is the code wrapped in a ChaveString, so two categories with code "cod1" give keys
     * with the same text whatever their names.
     */
    public Chave getChave() {
        return new ChaveString(getCodigo());
    }
    public String getChaveString() {
		return this.getChave().toString();
	}

    /**
     * Like the other three getters in this class, it runs ObjectStore.fetch first when
     * ODIObjectState is negative, so the field is populated before it is read.
     */
    public String getCodigo() {
        {if (this.ODIObjectState < 0) ObjectStore.fetch(this);}
        return this.codigo; }
    /**
     * The flag is always copied, while code and name are copied only when non-null; each plan
     * becomes a DadoOpcaoVetor carrying its key string and the operation type "inclusao", so a
     * category holding plans 10 and 20 yields two inclusion entries.
     */
    public DadosGerais getDados() {
		DadosCategoriaPlanosPagamentos dados = new DadosCategoriaPlanosPagamentos();
		DadoBoolean dadoMultiUso = new DadoBoolean();
		dadoMultiUso.setValor(this.getMultiUso());
		dados.setMultiUso(dadoMultiUso);
		if (this.getCodigo() != null) {
			DadoString dadoCodigo = new DadoString();
			dadoCodigo.setValor(this.getCodigo());
			dados.setCodigo(dadoCodigo);
		}
        if (this.getNome() != null) {
            DadoString dadoNome = new DadoString();
			dadoNome.setValor(this.getNome());
			dados.setNome(dadoNome); 
		}
        Enumeration enumeration = this.consultaPlanos();
		// Both branches return the same object; planos is set only when an enumeration was
		// obtained, and a category with no plans still gets an empty vector.
		if (enumeration != null) {
			DadoVetor dadoVetor = new DadoVetor();
			Vector vetor = new Vector();
	        while (enumeration.hasMoreElements()) {
                Object element = enumeration.nextElement();
                String chaveString = ((PlanoPagamento) element).getChaveString();
                DadoOpcaoVetor dado = new DadoOpcaoVetor();
                dado.setCodigo(chaveString);
                dado.setTipoOperacao("inclusao");
				vetor.addElement(dado);
			}
            dadoVetor.setValor(vetor);
			dados.setPlanos(dadoVetor);
			return dados; 
		}
		return dados;
	}

    public boolean getMultiUso() {
        {if (this.ODIObjectState < 0) ObjectStore.fetch(this);}
        return this.multiUso; }
    public String getNome() {
        {if (this.ODIObjectState < 0) ObjectStore.fetch(this);}
        return this.nome; }

    /**
     * Retorna o valor da propriedade 'planos'
	 */
	public ConjuntoPlanoPagamento getPlanos() {
        {if (this.ODIObjectState < 0) ObjectStore.fetch(this);}
        return this.planos; }

	/**
	 * The set is updated first, so a duplicate raises ExcecaoObjetoJaExistente before the plan's
	 * back-link is changed.
	 */
	public void incluiPlanos(PlanoPagamento plano) throws ExcecaoObjetoJaExistente {
		this.getPlanos().inclui(plano);
		plano.setLinkCategoriaPlanoPagamento(this);
	}
	/**
	 * Builds two cash plans with keys 10 and 20 and checks that empty or null names and codes are
	 * rejected. It then adds both plans, expects a second add of plan 10 to fail, deletes key 10
	 * and expects plan 20 to be the only element left.
	 */
	public static void main(String[] args) {
		
		Testador t = null;
		try {
			t = new Testador("CategoriaPlanoPagamento");
			Data data1 = new Data(10, 5, 98);
			Data data2 = new Data(10, 5, 99);
			Periodo periodo1 = new Periodo(data1, data2);
			FormasRecebimento forma1 = new FormaDinheiro(1, "DINHEIRO", "DINHEIRO");
			ElementoFluxo el = new ElementoFluxo("el1", null, null, null, null);
			new MacroOperacao("mac0", el, "Planos a Vista", 7);
			PlanoPagamento plano1 = new PlanoAVista("nome10", 10, periodo1, forma1);
			PlanoPagamento plano2 = new PlanoAVista("nome10", 20, periodo1, forma1);
			ConjuntoPlanoPagamento cPlanos1 = new ConjuntoPlanoPagamento();
			CategoriaPlanosPagamentos cat1 = new CategoriaPlanosPagamentos("nome1", "cod1");
			CategoriaPlanosPagamentos cat2 = new CategoriaPlanosPagamentos("nome1", "cod1");
			CategoriaPlanosPagamentos cat3 = new CategoriaPlanosPagamentos("nome2", "cod1");
			CategoriaPlanosPagamentos cat4 = new CategoriaPlanosPagamentos("nome1", "cod2");
			try {
				new CategoriaPlanosPagamentos("", "cod2");
				t.imprime("Erro: ", "ERRO!", "Esperava-se um erro!");
			} catch (ExcecaoNomeInvalido ex) {
				t.imprime("Erro: ", "ERRO!", "ERRO!");
			}
			try {
				new CategoriaPlanosPagamentos(null, "cod2");
				t.imprime("Erro: ", "ERRO!", "Esperava-se um erro!");
			} catch (ExcecaoNomeInvalido ex) {
				t.imprime("Erro: ", "ERRO!", "ERRO!");
			}
			try {
				new CategoriaPlanosPagamentos("nome3", "");
				t.imprime("Erro: ", "ERRO!", "Esperava-se um erro!");
			} catch (ExcecaoCodigoInvalido ex) {
				t.imprime("Erro: ", "ERRO!", "ERRO!");
			}
			try {
				new CategoriaPlanosPagamentos("nome3", null);
				t.imprime("Erro: ", "ERRO!", "Esperava-se um erro!");
			} catch (ExcecaoCodigoInvalido ex) {
				t.imprime("Erro: ", "ERRO!", "ERRO!");
			}
			t.imprime("Igual: ", true, cat1.equals(cat2));
			t.imprime("Igual: ", false, cat1.equals(cat3));
			t.imprime("Igual: ", false, cat1.equals(cat4));
			t.imprime("Nome da categoria: ", "nome1", cat1.getNome());
			t.imprime("Código da categoria: ", "cod1", cat1.getCodigo());
			t.imprime("CategoriaMulti uso ? ", true, cat1.getMultiUso());
			t.imprime("Categorias sem planos ? ", true, cat1.getPlanos().vazio());
			t.imprime("CAtegoria válida: ", true, cat1.valida());
			cat1.setNome("nome4");
			t.imprime("Nome da categoria: ", "nome4", cat1.getNome());
			try {
				cat1.setNome("");
				t.imprime("Erro: ", "ERRO!", "Esperava-se um erro!");
			} catch (ExcecaoNomeInvalido ex) {
				t.imprime("Erro: ", "ERRO!", "ERRO!");
			}
			try {
				cat1.setNome(null);
				t.imprime("Erro: ", "ERRO!", "Esperava-se um erro!");
			} catch (ExcecaoNomeInvalido ex) {
				t.imprime("Erro: ", "ERRO!", "ERRO!");
			}
			cat1.setCodigo("cod5");
			t.imprime("Código da categoria: ", "cod5", cat1.getCodigo());
			try {
				cat1.setCodigo("");
				t.imprime("Erro: ", "ERRO!", "Esperava-se um erro!");
			} catch (ExcecaoCodigoInvalido ex) {
				t.imprime("Erro: ", "ERRO!", "ERRO!");
			}
			try {
				cat1.setCodigo(null);
				t.imprime("Erro: ", "ERRO!", "Esperava-se um erro!");
			} catch (ExcecaoCodigoInvalido ex) {
				t.imprime("Erro: ", "ERRO!", "ERRO!");
			}
			cat1.setMultiUso(false);
			t.imprime("Categoria multi uso ? ", false, cat1.getMultiUso());
			// After setPlanos the category holds cPlanos1 itself, which is why the next check
			// expects that same set.
			cat1.setPlanos(cPlanos1);
			t.imprime("Plano associados: ", cPlanos1, cat1.getPlanos());
			cat1.incluiPlanos(plano1);
			cat1.incluiPlanos(plano2);
			try {
				cat1.incluiPlanos(plano1);
				t.imprime("Erro: ", "ERRO!", "Esperava-se um erro!");
			} catch (ExcecaoObjetoJaExistente ex) {
				t.imprime("Erro: ", "ERRO!", "ERRO!");
			}
			t.imprime("Plano da categoria: ", true, cat1.existePlanos(new ChaveInteira(10)));
			cat1.deletaPlanos(new ChaveInteira(10));
			t.imprime("Plano da categoria: ", false, cat1.existePlanos(new ChaveInteira(10)));
			// Only plan2 remains after key 10 is deleted, so the first element must be it.
			t.imprime("Elementos do conjunto de planos: ", plano2, (PlanoPagamento) cat1.consultaPlanos().nextElement());
			t.finaliza();
		} catch (IOException e) {
			System.out.println("Erro: " + e);
			System.exit(1);
		} catch (ExcecaoP2k ex) {
			try {
				t.imprime("ERRO de código:!", "Não sei", ex.getCodigo());
				t.finaliza();
			} catch (Exception ex2) {
			}
			System.exit(1);
		}
	}
    /**
     * The fetch runs before the check; a null or empty code is rejected with the field unchanged,
     * and dirty is called only once the value is accepted.
     */
    public void setCodigo(String codigoCategoria)
		throws ExcecaoCodigoInvalido {
		{if (this.ODIObjectState < 0) ObjectStore.fetch(this);}
		if (codigoCategoria == null || codigoCategoria.equals("")) {
			throw new ExcecaoCodigoInvalido();
		} else {
			{if ((this.ODIObjectState & 2) != 0) ObjectStore.dirty(this);}
			this.codigo = codigoCategoria;
		}
	}
    public void setMultiUso(boolean multi) {
        {if ((this.ODIObjectState & 2) != 0) ObjectStore.dirty(this);}
        this.multiUso = multi; }
    public void setNome(String nomeCategoria)
		throws ExcecaoNomeInvalido {
        {if (this.ODIObjectState < 0) ObjectStore.fetch(this);}
        if (nomeCategoria == null || nomeCategoria.equals("")) { throw new ExcecaoNomeInvalido(); } else {
            {if ((this.ODIObjectState & 2) != 0) ObjectStore.dirty(this);}
            this.nome = nomeCategoria; 
        }
    }
    /**
     * Replaces the set by reference and points every plan in it at this category; plans in the
     * previous set keep their link. The argument must be non-null, because elementos is called on
     * it.
     */
    public void setPlanos(ConjuntoPlanoPagamento planosPagamento) {
        {if ((this.ODIObjectState & 2) != 0) ObjectStore.dirty(this);}
        this.planos = planosPagamento; 
        Enumeration enumeration = planosPagamento.elementos();
        while (enumeration.hasMoreElements()) {
            PlanoPagamento p = (PlanoPagamento) enumeration.nextElement();
            p.setLinkCategoriaPlanoPagamento(this);
        } 
    }
    /**
     * Gets the values of scalars/collections of objects in Planos in the fields which are owned by Planos
     **/
    public void touch() {
        // Reading through the getters forces the fetch. For each plan it also reads the key and
        // touches getDesconto, getEncargo, getValorMaximoUtilizacao and getValorMinimoUtilizacao
        // when they are non-null; any exception ends the walk without propagating.
        this.getCodigo();
        this.getNome();
        try
        {
        Enumeration e = this.getPlanos().elementos();
            while(e.hasMoreElements())
            {
                PlanoPagamento pl = (PlanoPagamento)e.nextElement();
                pl.getChaveString();
                if (pl.getDesconto() != null)
                    pl.getDesconto().touch();
                if (pl.getEncargo() != null)
                    pl.getEncargo().touch();
                if (pl.getValorMaximoUtilizacao() != null)
                    pl.getValorMaximoUtilizacao().touch();
                if (pl.getValorMinimoUtilizacao() != null)
                    pl.getValorMinimoUtilizacao().touch();   
            }
        
        } catch (Exception ex) {}
    }
	
    /**
     * True only when nome and codigo are both non-null and non-empty; after one fetch it reads the
     * fields directly rather than through the getters.
     */
    protected boolean valida() {
		{if (this.ODIObjectState < 0) ObjectStore.fetch(this);}
		return (this.nome != null && !this.nome.equals("") && this.codigo != null && !this.codigo.equals(""));
    }
	/**
	 * Looked up once by class name; the numbering used below (1 nome, 2 multiUso, 3 codigo, 4
	 * planos) follows the fields array in CategoriaPlanosPagamentosClassInfo.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo
			.get("com.fensaro.info.planosPagamentos.CategoriaPlanosPagamentos");

	/**
	 * Called by CategoriaPlanosPagamentosClassInfo.create; it leaves the fields unset for
	 * initializeContents to fill.
	 */
	public CategoriaPlanosPagamentos(
			com.odi.ClassInfo info) {
		super(info);
	}

	/**
	 * Reads each field by the same number that flushContents writes, then lets the superclass load
	 * its part; changing an index on one side only breaks the round trip.
	 */
	public void initializeContents(GenericObject obj) {
		final ClassInfo classInfo = myOdiClassInfoInstance;
		this.nome = obj.getStringField(1, classInfo);
		this.multiUso = obj.getBooleanField(2, classInfo);
		this.codigo = obj.getStringField(3, classInfo);
		this.planos = (com.fensaro.info.planosPagamentos.ConjuntoPlanoPagamento) obj
				.getClassField(4, classInfo);
		super.initializeContents(obj);
	}

	public void flushContents(GenericObject obj) {
		final ClassInfo classInfo = myOdiClassInfoInstance;
		obj.setStringField(1, this.nome, classInfo);
		obj.setBooleanField(2, this.multiUso, classInfo);
		obj.setStringField(3, this.codigo, classInfo);
		obj.setClassField(4, this.planos, classInfo);
		super.flushContents(obj);
	}

	/**
	 * Resets the four fields to Java defaults, including multiUso to false rather than the true
	 * that the constructors set.
	 */
	public void clearContents() {
		this.nome = null;
		this.multiUso = false;
		this.codigo = null;
		this.planos = null;
		super.clearContents();
	}
}
