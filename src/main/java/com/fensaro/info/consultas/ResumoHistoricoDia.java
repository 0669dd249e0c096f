package com.fensaro.info.consultas;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 *
 * @odi.persistent
 */
public class ResumoHistoricoDia extends Resumo {
    /**
     * Field order here matches persisted field numbers 1 to 6 read and written in
     * initializeContents and flushContents; adding or reordering a field means changing both
     * methods and the ClassInfo field table together.
     */
    private String userInicio;
    private String userFechamento;
    private boolean diaConsistido;
    private boolean diaFechado;
    private boolean fechamentoAutomatico;
    private ConjuntoRestricoesFechamento restricoesFechamento;

/**
 * ResumoHistoricoDia constructor comment.
 * @param nLoja java.lang.String
 * @param nVig com.fensaro.info.consultas.VigenciaDiaria
 * @exception com.fensaro.services.exceptions.ExcecaoStringInvalido
 */
public ResumoHistoricoDia(String nLoja,VigenciaDiaria nVig) throws ExcecaoStringInvalido, ExcecaoVigenciaInvalida {
    // The parent constructor runs first and can throw ExcecaoStringInvalido or
    // ExcecaoVigenciaInvalida, so no flag below is set on an object that fails validation.
    super(nLoja, nVig);
    diaConsistido = false;
    diaFechado = false;
    fechamentoAutomatico = false;
    // Starts with an empty restriction set so getRestricoesFechamento never returns null for a
    // newly built object; userInicio and userFechamento stay null until set.
    restricoesFechamento = new ConjuntoRestricoesFechamento();
}
public void atualizaResumo(Transacao trans) {
}
public void atualizaResumo(Transacao nono,Transacao nova) {
}
/**
 * Compara o Resumo do dia atual com outro.
 * Se tipoComparacao for 4, compara as vigências e inverte o resultado
 * (-1 vira 1 e 1 vira -1); uma vigência inválida dá 0.
 * Caso contrário, compara as lojas.
 *
 * @param outro com.fensaro.info.consultas.Resumo
 * @param tipoComparacao int
 */
 public int compareTo(Resumo outro,int tipoComparacao) {
     // prepara a retorno
    int retorno = 0;

    // prepara os this e resumo
    ResumoHistoricoDia atual = this;
    // The cast throws ClassCastException if outro is any other Resumo subclass, so only summaries
    // of this same class may be compared.
    ResumoHistoricoDia resumo = (ResumoHistoricoDia) outro;

    // prepara a vigencia na qual, o resultado da comparacao será
    // baseado
    VigenciaDiaria vd = (VigenciaDiaria)this.getVigencia();
    // verifica o tipo de comparacao
    if (tipoComparacao == 4) {
        // Only type 4 sorts by vigência, in reverse, so newer days come first when compareTo on
        // the vigência is ascending.
        try {
            // compara a vigencia do atual com a vigencia do outro
            retorno = vd.compareTo(resumo.getVigencia());
            // inverte o valor do retorno
            switch(retorno) {
                // Only exactly -1 and 1 are swapped; any other value from the vigência comparison,
                // such as 0 or a larger magnitude, passes through unchanged.
                case -1:
                    retorno = 1;
                    break;

                case 1:
                    retorno = -1;
                    break;

                default:
                    break;
            }
        }catch(ExcecaoVigenciaInvalida e) {
            // data errada ou nula que ocorreu nas vigências
            retorno = 0;
        }
    } else {
        // compara loja com loja
        retorno = atual.getLoja().compareTo(resumo.getLoja());
    }
    // Any tipoComparacao other than 4 falls back to comparing store codes with String.compareTo,
    // which can return values beyond -1 and 1.
    return retorno;
 }
/**
 * Método responsável por criar a chave de acesso específica para esta classe.
 * @return com.fensaro.info.tiposGerais.Chave
 */
public Chave getChave() {
    // The key uses an empty string as its last part, while ResumoMapaResumoECF passes null there;
    // lookups must build the key the same way.
    return new ChaveResumo(this.getTipo(), this.getVigencia(), this.getLoja(), "");
}
/**
 * Retorna as restrições de fechamento encontradas para o dia em questão
 *
 * @return ConjuntoRestricoesFechamento
 */
public ConjuntoRestricoesFechamento getRestricoesFechamento() {
	// A negative state means the persistent contents are not loaded yet, so every getter fetches
	// before reading a field.
	if (this.ODIObjectState < 0)
		ObjectStore.fetch(this);
	return restricoesFechamento;
}
public int getTipo() {
    // 11 is the type code this summary places in its key through getChave.
    return 11;
}
public String getUserFechamento() {
	if (this.ODIObjectState < 0)
		ObjectStore.fetch(this);
	return userFechamento;
}
public String getUserInicio() {
	if (this.ODIObjectState < 0)
		ObjectStore.fetch(this);
	return userInicio;
}
/**
 * Inicializa dados necessários para processo de fechamento
 *
 */
public void inicializaParaFechamento() {
	// Marks the object dirty before any field changes so the store writes the cleared closing user
	// and the new restriction set.
	if ((this.ODIObjectState & 2) != 0)
		ObjectStore.dirty(this);
    setUserFechamento(null);
    // This replaces the set rather than emptying it; references held earlier to the old set no
    // longer reflect this day.
    restricoesFechamento = new ConjuntoRestricoesFechamento();
}
public boolean isDiaConsistido() {
	if (this.ODIObjectState < 0)
		ObjectStore.fetch(this);
	return diaConsistido;
}
public boolean isDiaFechado() {
	if (this.ODIObjectState < 0)
		ObjectStore.fetch(this);
	return diaFechado;
}
public boolean isFechamentoAutomatico() {
	if (this.ODIObjectState < 0)
		ObjectStore.fetch(this);
	return fechamentoAutomatico;
}
/**
 * Insere o valor do campo 'diaConsistido' de um Dia Atual.
 */
public void setDiaConsistido(boolean nDiaConsistido) {
	// Each setter marks the object dirty when state bit 2 is set, before assigning, so the change
	// is flushed on commit.
	if ((this.ODIObjectState & 2) != 0)
		ObjectStore.dirty(this);
    diaConsistido = nDiaConsistido;
}
/**
 * insere o valor do campo 'diaFechado' de um Dia Atual.
 */
public void setDiaFechado(boolean nDiaFechado) {
	if ((this.ODIObjectState & 2) != 0)
		ObjectStore.dirty(this);
    diaFechado = nDiaFechado;
}
/**
 * Insere o valor do campo 'fechamentoAutomatico' de um Dia Atual.
 */
public void setFechamentoAutomatico(boolean nFechamentoAutomatico) {
	if ((this.ODIObjectState & 2) != 0)
		ObjectStore.dirty(this);
    fechamentoAutomatico = nFechamentoAutomatico;
}
/**
 * seta o valor do campo 'userFechamento' de um Dia Atual.
 */
public void setUserFechamento(String nUserFechamento) {
	if ((this.ODIObjectState & 2) != 0)
		ObjectStore.dirty(this);
    userFechamento = nUserFechamento;
}
/**
 * seta o valor do campo 'userInicio' de um Dia Atual.
 */
public void setUserInicio(String nUserInicio) {
	if ((this.ODIObjectState & 2) != 0)
		ObjectStore.dirty(this);
    userInicio = nUserInicio;
}
public ResumoHistoricoDia(ClassInfo __odiClassInfo) {
    super(__odiClassInfo);
}
/**
 * The ClassInfo is looked up once by class name and shared by initializeContents and flushContents
 * for field numbering.
 */
static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.consultas.ResumoHistoricoDia");
	public void initializeContents(GenericObject __odiObject) {
        ClassInfo __odiClassInfo = ResumoHistoricoDia.myOdiClassInfoInstance;
        // Field numbers 1 to 6 must match the order in ResumoHistoricoDiaClassInfo; this class's
        // fields load before the parent's.
        userInicio = __odiObject.getStringField(1, __odiClassInfo);
		userFechamento = __odiObject.getStringField(2, __odiClassInfo);
		diaConsistido = __odiObject.getBooleanField(3, __odiClassInfo);
		diaFechado = __odiObject.getBooleanField(4, __odiClassInfo);
		fechamentoAutomatico = __odiObject.getBooleanField(5, __odiClassInfo);
		restricoesFechamento = (ConjuntoRestricoesFechamento)__odiObject.getClassField(6, __odiClassInfo);
		super.initializeContents(__odiObject);
    }
	 public void flushContents(GenericObject __odiObject) {
        ClassInfo __odiClassInfo = ResumoHistoricoDia.myOdiClassInfoInstance;
        // Writes the same numbers in the same order as initializeContents, then lets the parent
        // flush its own fields.
        __odiObject.setStringField(1, userInicio, __odiClassInfo);
		__odiObject.setStringField(2, userFechamento, __odiClassInfo);
		__odiObject.setBooleanField(3, diaConsistido, __odiClassInfo);
		__odiObject.setBooleanField(4, diaFechado, __odiClassInfo);
		__odiObject.setBooleanField(5, fechamentoAutomatico, __odiClassInfo);
		__odiObject.setClassField(6, restricoesFechamento, __odiClassInfo);
        super.flushContents(__odiObject);
    }
	 public void clearContents() {
        // Resets every field to its Java default and then clears the parent's fields.
        userInicio = null;
		userFechamento = null;
		diaConsistido = false;
		diaFechado = false;
		fechamentoAutomatico = false;
		restricoesFechamento = null;
        super.clearContents();
    }
}
