/*
 * Persistent promotion record holding a code, description and store, kept through the com.odi
 * ObjectStore. Every getter and setter calls ObjectStore.fetch first when ODIObjectState is
 * negative. Each setter also calls ObjectStore.dirty when the state's 2 bit is set, and does so
 * before it assigns. initializeContents, flushContents and clearContents move the fields to and
 * from a GenericObject, using field numbers fixed by PromocaoFornecedorClassInfo.
 */
package com.fensaro.info.promocoes;

import com.fensaro.info.datas.ExcecaoPeriodoInvalido;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ExcecaoValorInvalido;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tiposGerais.Persistente;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class PromocaoFornecedor extends ObjetoCadastro implements Persistente {
	private String codigo;
	private String descricao;
	private String loja;
	/**
	 * Transient, so Java serialization leaves it out; getChave rebuilds it from code and store on
	 * demand.
	 */
	private transient ChavePromocaoFornecedor chave;
	private static final long serialVersionUID = 4205276031975724219L;
	private boolean atributosBoolean[];
	private long atributosLong[];
	private Object atributosObject[];
	public boolean equals(Object obj) {
		if (!(obj instanceof PromocaoFornecedor)) {
			return false;
		}
		PromocaoFornecedor aux = (PromocaoFornecedor) obj;
		// Procedimentos.compara decides each match, and the description counts too, so two records
		// with the same code and store but different descriptions are unequal.
		if (Procedimentos.compara(this.getCodigo(), aux.getCodigo())
			&& Procedimentos.compara(this.getDescricao(),aux.getDescricao())
			&& Procedimentos.compara(this.getLoja(), aux.getLoja())) return true;
		return false;
	}
	public Chave getChave() {
		if (chave == null) {
			// If the key constructor throws, the exception is dropped and chave stays null, so the
			// next call tries again.
			try {
				chave =
					new ChavePromocaoFornecedor(
						this.getCodigo(),this.getLoja());
			} catch (ExcecaoDadoInvalido exc) {
			}
		}
		return chave;
	}public String getChaveString() {
        return getChave().toString();
    }
    public String getCodigo() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return codigo;
    }
    public String getDescricao() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return descricao;
    }
    public String getLoja() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return loja;
    }
    public void setCodigo(String novoCodigo) throws ExcecaoCodigoInvalido {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        // Blank means empty after trim, so "  " is rejected with PROM01 just like null.
        if((novoCodigo == null) || (novoCodigo.trim().equals("")))
            throw new ExcecaoCodigoInvalido("PROM01");
        else
            {
              // Dirty is marked before the field changes, and only when the state's 2 bit is set.
              if (( ODIObjectState & 2 ) != 0){
                   ObjectStore.dirty(this);
                  }
              this.codigo= novoCodigo;
            }
    }
    public void setDescricao(String novaDescricao) throws ExcecaoStringInvalido {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        // Only null is rejected, so an empty or blank description is accepted.
        if(novaDescricao == null)
            throw new ExcecaoStringInvalido("PROM02");
        else
        {
		  if (( ODIObjectState & 2 ) != 0){
		      ObjectStore.dirty(this);
		  }
		  this.descricao= novaDescricao;
        }
    }
    public void setLoja(String novaLoja) throws ExcecaoStringInvalido {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        if((novaLoja == null) || (novaLoja.trim().equals("")))
            throw new ExcecaoStringInvalido("PROM03");
        else
        {
            if (( ODIObjectState & 2 ) != 0){
              ObjectStore.dirty(this);
            }
            this.loja= novaLoja;
        }
    }
	public PromocaoFornecedor(
		String codigo,String loja, String descricao)
		throws ExcecaoCodigoInvalido, ExcecaoStringInvalido,
			   ExcecaoPeriodoInvalido, ExcecaoValorInvalido {
		   // Values go through the setters so the same checks apply. The first bad value aborts
		   // construction; for example, a blank store throws PROM03 after the code is already set.
		   this.setCodigo(codigo);
		   this.setLoja(loja);
		   this.setDescricao(descricao);
	}static ClassInfo myOdiClassInfoInstance;
		static {myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.promocoes.PromocaoFornecedor");}
	public void initializeContents(GenericObject go) {
		// Field numbers start at 1 and follow the order of the fields array in
		// PromocaoFornecedorClassInfo, and flushContents uses the same numbers, so all three must
		// change together.
		codigo = go.getStringField(1,myOdiClassInfoInstance);
		descricao = go.getStringField(2,myOdiClassInfoInstance);
		loja = go.getStringField(3,myOdiClassInfoInstance);
		atributosBoolean = (boolean[]) go.getArrayField(4,myOdiClassInfoInstance);
		atributosLong = (long[]) go.getArrayField(5,myOdiClassInfoInstance);
		atributosObject = (Object[]) go.getArrayField(6,myOdiClassInfoInstance);
		super.initializeContents(go);
		}
public void flushContents(GenericObject go) {
		go.setStringField(1,codigo,myOdiClassInfoInstance);
		go.setStringField(2,descricao,myOdiClassInfoInstance);
		go.setStringField(3,loja,myOdiClassInfoInstance);
		go.setArrayField(4,atributosBoolean,myOdiClassInfoInstance);
		go.setArrayField(5,atributosLong,myOdiClassInfoInstance);
		go.setArrayField(6,atributosObject,myOdiClassInfoInstance);
		super.flushContents(go);
		}
public void clearContents(){
		codigo = null;
		descricao = null;
		loja = null;
		atributosBoolean = null;
		atributosLong = null;
		atributosObject = null;
		super.clearContents(); 
	}
	/**
	 * PromocaoFornecedorClassInfo.create builds instances for the store through this constructor.
	 */
	public PromocaoFornecedor(ClassInfo ci) {
		super(ci);
	}
	private PromocaoFornecedor() {
		super();
	}
}
