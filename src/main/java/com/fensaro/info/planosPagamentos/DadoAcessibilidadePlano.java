package com.fensaro.info.planosPagamentos;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;

/**
 * Dado de acessibilidade dos planos.
 * 
 *
 */
public class DadoAcessibilidadePlano extends Dado
{
	/**
	 * Written through setTodosProdutos(boolean), which creates the holder on first use, so the
	 * field can be null.
	 */
	private DadoBoolean todosProdutos;
	private DadoBoolean todosMercadologicos;
	private DadoBoolean todasFuncoes;
	private DadoBoolean todosUsuarios;
	/**
	 * List fields are replaced whole by their setters and may be null.
	 */
	private DadoVetor 	funcoes;
	private DadoVetor 	mercadologicos;
	private DadoVetor 	produtos;
	private DadoVetor 	usuarios;
	
    /**
     * Descriptor passed to every getClassField and setClassField call, so slot numbers resolve
     * against this class's fields.
     */
    static ClassInfo myOdiClassInfoInstance = (ClassInfo)ClassInfo.get("com.fensaro.info.planosPagamentos.DadoAcessibilidadePlano");
    public boolean equals(Object o)
    {
        // Fetches this object so its fields can be read below.
        if (ODIObjectState < 0)
            ObjectStore.fetch((IPersistent)this);
        boolean b = super.equals(o);
        if (o == null || !(o instanceof DadoAcessibilidadePlano))
            return false;
        DadoAcessibilidadePlano dado = (DadoAcessibilidadePlano)o;
        // Each block fetches o before reading its field, the same way the getters treat this
        // object.
        if (todosProdutos != null)
        {
            if (dado.ODIObjectState < 0)
                ObjectStore.fetch((IPersistent)dado);
            b &= todosProdutos.equals(dado.todosProdutos);
        } else
        {
            if (dado.ODIObjectState < 0)
                ObjectStore.fetch((IPersistent)dado);
            if (dado.todosProdutos != null)
                return false;
        }
        if (b && todosMercadologicos != null)
        {
            if (dado.ODIObjectState < 0)
                ObjectStore.fetch((IPersistent)dado);
            b &= todosMercadologicos.equals(dado.todosMercadologicos);
        } else
        {
            if (dado.ODIObjectState < 0)
                ObjectStore.fetch((IPersistent)dado);
            if (dado.todosMercadologicos != null)
                return false;
        }
        if (b && todasFuncoes != null)
        {
            if (dado.ODIObjectState < 0)
                ObjectStore.fetch((IPersistent)dado);
            b &= todasFuncoes.equals(dado.todasFuncoes);
        } else
        {
            if (dado.ODIObjectState < 0)
                ObjectStore.fetch((IPersistent)dado);
            if (dado.todasFuncoes != null)
                return false;
        }
        if (b && todosUsuarios != null)
        {
            if (dado.ODIObjectState < 0)
                ObjectStore.fetch((IPersistent)dado);
            b &= todosUsuarios.equals(dado.todosUsuarios);
        } else
        {
            if (dado.ODIObjectState < 0)
                ObjectStore.fetch((IPersistent)dado);
            if (dado.todosUsuarios != null)
                return false;
        }
        if (b && funcoes != null)
        {
            if (dado.ODIObjectState < 0)
                ObjectStore.fetch((IPersistent)dado);
            b &= funcoes.equals(dado.funcoes);
        } else
        {
            if (dado.ODIObjectState < 0)
                ObjectStore.fetch((IPersistent)dado);
            if (dado.funcoes != null)
                return false;
        }
        if (b && mercadologicos != null)
        {
            if (dado.ODIObjectState < 0)
                ObjectStore.fetch((IPersistent)dado);
            b &= mercadologicos.equals(dado.mercadologicos);
        } else
        {
            if (dado.ODIObjectState < 0)
                ObjectStore.fetch((IPersistent)dado);
            if (dado.mercadologicos != null)
                return false;
        }
        if (b && produtos != null)
        {
            if (dado.ODIObjectState < 0)
                ObjectStore.fetch((IPersistent)dado);
            b &= produtos.equals(dado.produtos);
        } else
        {
            if (dado.ODIObjectState < 0)
                ObjectStore.fetch((IPersistent)dado);
            if (dado.produtos != null)
                return false;
        }
        if (b && usuarios != null)
        {
            if (dado.ODIObjectState < 0)
                ObjectStore.fetch((IPersistent)dado);
            b &= usuarios.equals(dado.usuarios);
        } else
        {
            if (dado.ODIObjectState < 0)
                ObjectStore.fetch((IPersistent)dado);
            if (dado.usuarios != null)
                return false;
        }
        // Returns the combined result of the base comparison and all eight field checks.
        if (b)
            return true;
        else
            return false;
    }

    /**
     * Returns the stored list itself, or null if none was set or loaded.
     */
    public DadoVetor getFuncoes()
    {
        if (ODIObjectState < 0)
            ObjectStore.fetch((IPersistent)this);
        return funcoes;
    }

    public DadoVetor getMercadologicos()
    {
        if (ODIObjectState < 0)
            ObjectStore.fetch((IPersistent)this);
        return mercadologicos;
    }

    public DadoVetor getProdutos()
    {
        if (ODIObjectState < 0)
            ObjectStore.fetch((IPersistent)this);
        return produtos;
    }

    /**
     * Returns the DadoBoolean holder, not a boolean; it is null until setTodasFuncoes or a load
     * fills it.
     */
    public DadoBoolean getTodasFuncoes()
    {
        if (ODIObjectState < 0)
            ObjectStore.fetch((IPersistent)this);
        return todasFuncoes;
    }

    public DadoBoolean getTodosMercadologicos()
    {
        if (ODIObjectState < 0)
            ObjectStore.fetch((IPersistent)this);
        return todosMercadologicos;
    }

    public DadoBoolean getTodosProdutos()
    {
        if (ODIObjectState < 0)
            ObjectStore.fetch((IPersistent)this);
        return todosProdutos;
    }

    public DadoBoolean getTodosUsuarios()
    {
        if (ODIObjectState < 0)
            ObjectStore.fetch((IPersistent)this);
        return todosUsuarios;
    }

    public DadoVetor getUsuarios()
    {
        if (ODIObjectState < 0)
            ObjectStore.fetch((IPersistent)this);
        return usuarios;
    }

    /**
     * Accepts null, which clears the stored list; setAltera(true) runs even when the same list is
     * passed again.
     */
    public void setFuncoes(DadoVetor dadoVetor)
    {
        if ((ODIObjectState & 2) != 0)
            ObjectStore.dirty((IPersistent)this);
        funcoes = dadoVetor;
        setAltera(true);
    }

    public void setMercadologicos(DadoVetor dadoVetor)
    {
        if ((ODIObjectState & 2) != 0)
            ObjectStore.dirty((IPersistent)this);
        mercadologicos = dadoVetor;
        setAltera(true);
    }

    public void setProdutos(DadoVetor dadoVetor)
    {
        if ((ODIObjectState & 2) != 0)
            ObjectStore.dirty((IPersistent)this);
        produtos = dadoVetor;
        setAltera(true);
    }

    /**
     * Reuses the existing DadoBoolean when there is one and only changes its value, so
     * ObjectStore.dirty is called only when a new holder is created and assigned. Example: a first
     * call with true creates the holder and marks this object dirty; a later call with false just
     * calls setValor(false) on that holder.
     */
    public void setTodasFuncoes(boolean valor)
    {
        // Fetches first so the null check below sees the stored holder, and an existing holder is
        // not replaced.
        if (ODIObjectState < 0)
            ObjectStore.fetch((IPersistent)this);
        if (todasFuncoes == null)
        {
            if ((ODIObjectState & 2) != 0)
                ObjectStore.dirty((IPersistent)this);
            todasFuncoes = new DadoBoolean();
        }
        todasFuncoes.setValor(valor);
        setAltera(true);
    }

    public void setTodosMercadologicos(boolean valor)
    {
        if (ODIObjectState < 0)
            ObjectStore.fetch((IPersistent)this);
        if (todosMercadologicos == null)
        {
            if ((ODIObjectState & 2) != 0)
                ObjectStore.dirty((IPersistent)this);
            todosMercadologicos = new DadoBoolean();
        }
        todosMercadologicos.setValor(valor);
        setAltera(true);
    }

    public void setTodosProdutos(boolean valor)
    {
        if (ODIObjectState < 0)
            ObjectStore.fetch((IPersistent)this);
        if (todosProdutos == null)
        {
            if ((ODIObjectState & 2) != 0)
                ObjectStore.dirty((IPersistent)this);
            todosProdutos = new DadoBoolean();
        }
        todosProdutos.setValor(valor);
        setAltera(true);
    }

    public void setTodosUsuarios(boolean valor)
    {
        if (ODIObjectState < 0)
            ObjectStore.fetch((IPersistent)this);
        if (todosUsuarios == null)
        {
            if ((ODIObjectState & 2) != 0)
                ObjectStore.dirty((IPersistent)this);
            todosUsuarios = new DadoBoolean();
        }
        todosUsuarios.setValor(valor);
        setAltera(true);
    }

    public void setUsuarios(DadoVetor dadoVetor)
    {
        if ((ODIObjectState & 2) != 0)
            ObjectStore.dirty((IPersistent)this);
        usuarios = dadoVetor;
        setAltera(true);
    }

    /**
     * Slot numbers 1 to 8 follow the order of the fields array in
     * DadoAcessibilidadePlanoClassInfo. Changing one side without the other loads values into the
     * wrong fields.
     */
    public void initializeContents(GenericObject genericObject)
    {
        todosProdutos = (DadoBoolean)genericObject.getClassField(1, myOdiClassInfoInstance);
        todosMercadologicos = (DadoBoolean)genericObject.getClassField(2, myOdiClassInfoInstance);
        todasFuncoes = (DadoBoolean)genericObject.getClassField(3, myOdiClassInfoInstance);
        todosUsuarios = (DadoBoolean)genericObject.getClassField(4, myOdiClassInfoInstance);
        funcoes = (DadoVetor)genericObject.getClassField(5, myOdiClassInfoInstance);
        mercadologicos = (DadoVetor)genericObject.getClassField(6, myOdiClassInfoInstance);
        produtos = (DadoVetor)genericObject.getClassField(7, myOdiClassInfoInstance);
        usuarios = (DadoVetor)genericObject.getClassField(8, myOdiClassInfoInstance);
        super.initializeContents(genericObject);
    }

    /**
     * Writes the same slots 1 to 8 that initializeContents reads, so the two methods must stay in
     * step.
     */
    public void flushContents(GenericObject genericObject)
    {
        genericObject.setClassField(1, todosProdutos, myOdiClassInfoInstance);
        genericObject.setClassField(2, todosMercadologicos, myOdiClassInfoInstance);
        genericObject.setClassField(3, todasFuncoes, myOdiClassInfoInstance);
        genericObject.setClassField(4, todosUsuarios, myOdiClassInfoInstance);
        genericObject.setClassField(5, funcoes, myOdiClassInfoInstance);
        genericObject.setClassField(6, mercadologicos, myOdiClassInfoInstance);
        genericObject.setClassField(7, produtos, myOdiClassInfoInstance);
        genericObject.setClassField(8, usuarios, myOdiClassInfoInstance);
        super.flushContents(genericObject);
    }

    /**
     * Nulls all eight fields, then lets Dado clear its own.
     */
    public void clearContents()
    {
        todosProdutos = null;
        todosMercadologicos = null;
        todasFuncoes = null;
        todosUsuarios = null;
        funcoes = null;
        mercadologicos = null;
        produtos = null;
        usuarios = null;
        super.clearContents();
    }

    /**
     * Used by DadoAcessibilidadePlanoClassInfo.create(). The fields stay unset until
     * initializeContents fills them.
     */
    public DadoAcessibilidadePlano(ClassInfo classinfo)
    {
        super(classinfo);
    }
	
    /**
     * Constructor for new objects. It sets the four flags to null, and the four lists stay null by
     * Java default, so the setters create or assign them later.
     */
    public DadoAcessibilidadePlano()
    {
        todosProdutos = null;
        todosMercadologicos = null;
        todasFuncoes = null;
        todosUsuarios = null;
    }
}
