/*
 * Records a product's situation code together with an update date and an effective date, and
 * persists all three through the com.odi hooks. Each setter stores the given wrapper and marks
 * this object, not the argument, as altered. initializeContents, flushContents and clearContents
 * move the three fields to and from a GenericObject at indexes 1 to 3. main fills every field and
 * prints it.
 */
package com.fensaro.info.produtos;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoString;
import com.odi.ClassInfo;
import com.odi.GenericObject;

public class DadoSituacaoProduto extends Dado
{
    private DadoString situacaoProduto;
    private DadoData   dataAtualizacao;
    private DadoData   dataEfetivacao;

    /**
     * Leaves all three fields null, so the getters return null until the setters run.
     */
    public DadoSituacaoProduto()
    {
    }

    public DadoData getDataAtualizacao()
    {
        return dataAtualizacao;
    }

    public DadoString getSituacaoProduto()
    {
        return situacaoProduto;
    }

    /**
     * Sets all three fields before printing, because each print line calls getValor on a field
     * that would otherwise be null.
     */
    public static void main(String[] args)
    {
        System.out.println("DadoSituacaoProduto -> main -> inicio");
        DadoSituacaoProduto situacaoProduto = new DadoSituacaoProduto();
        DadoString situacao = new DadoString();
        situacao.setValor("N");
        situacaoProduto.setSituacaoProduto(situacao);
        DadoData dataAtualizacao = new DadoData();
        DadoData dataEfetivacao = new DadoData();
        dataAtualizacao.setValor(new Data());
        dataEfetivacao.setValor(new Data());
        situacaoProduto.setDataAtualizacao(dataAtualizacao);
        situacaoProduto.setDataEfetivacao(dataEfetivacao);
        System.out.println("situacao codigo: " + situacaoProduto.getSituacaoProduto().getValor());
        System.out.println("situacao data atualizacao: " + situacaoProduto.getDataAtualizacao().getValor().toString());
        System.out.println("situacao data efetivacao : " + situacaoProduto.getDataEfetivacao().getValor().toString());
        System.out.println("DadoSituacaoProduto -> main -> fim");
    }

    /**
     * Because setAltera is called on this object, a null argument is accepted and still flags the
     * change.
     */
    public void setDataAtualizacao(DadoData dataAtualizacao)
    {
        this.dataAtualizacao = dataAtualizacao;
        this.setAltera(true);
    }

    public void setSituacaoProduto(DadoString situacaoProduto)
    {
        this.situacaoProduto = situacaoProduto;
        this.setAltera(true);
    }

    public DadoData getDataEfetivacao()
    {
        return dataEfetivacao;
    }

    public void setDataEfetivacao(DadoData data)
    {
    	this.dataEfetivacao = data;
    	this.setAltera(true);
    }
    
	static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.produtos.DadoSituacaoProduto");

	/**
	 * Index 1 is the situation code, 2 the update date and 3 the effective date. flushContents
	 * writes them in the same order, and both methods pass the inherited fields to the superclass
	 * after their own.
	 */
	public void initializeContents(GenericObject object) {
	situacaoProduto = (DadoString)object.getClassField(1, myOdiClassInfoInstance);
	dataAtualizacao = (DadoData)object.getClassField(2, myOdiClassInfoInstance);
	dataEfetivacao = (DadoData)object.getClassField(3, myOdiClassInfoInstance);
	super.initializeContents(object);
	}

	public void flushContents(GenericObject object) {
	object.setClassField(1, situacaoProduto, myOdiClassInfoInstance);
	object.setClassField(2, dataAtualizacao, myOdiClassInfoInstance);
	object.setClassField(3, dataEfetivacao, myOdiClassInfoInstance);
	super.flushContents(object);
	}

	public void clearContents() {
	situacaoProduto = null;
	dataAtualizacao = null;
	dataEfetivacao = null;
	super.clearContents();
	}

	/**
	 * Creates no field values, so every field stays null until initializeContents loads it.
	 */
	public DadoSituacaoProduto(ClassInfo classInfo) {
	super(classInfo);
	}

}
