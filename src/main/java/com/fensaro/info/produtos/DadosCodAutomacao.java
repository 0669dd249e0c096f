package com.fensaro.info.produtos;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.lang.reflect.Field;

/**
 * <!-- dados -->
 * <!-- extends = com.fensaro.info.tiposGerais.DadosGerais -->
 * @dados
 * @taglib <!-- PERSISTENTCLASS = INFO -->
 * @taglib <!-- DATAFILE = produtodados -->
 */
public class DadosCodAutomacao extends DadosGerais{
	/**
	 * <!-- DATA(representa o codigo de automacao do produto) = PersistentFields -->
	 */
	private CodAutomacao codAutomacao;

	/**
	 * Fetched once by name; index 1 in the content methods refers to its single field.
	 */
	static com.odi.ClassInfo myOdiClassInfoInstance =
		com.odi.ClassInfo.get( "com.fensaro.info.produtos.DadosCodAutomacao" );

	public DadosCodAutomacao(){
		super();
		// The field starts out null, so getCodigoAutomacao returns null until a value is set or
		// loaded.
		codAutomacao = null;
		this.codAutomacao = null;
	}

	/**
	 * @cdkclassname nomeDado_DadosCodAutomacao_getCodigoAutomacao
	 * @cdknotes retorna o codigo de automacao
	 */
	public CodAutomacao getCodigoAutomacao(){
		//Busca (fetch) o objeto persistente antes de ler o campo
		if(super.ODIObjectState < 0 ){
			// A negative state means the contents have not been fetched, so they are loaded before
			// codAutomacao is returned.
			ObjectStore.fetch(this);
		}
		return this.codAutomacao;
	}

	public void resetAtualizaCampos(){      
		//Reseta a marca de alteracao de cada campo Dado nao nulo; erros sao ignorados
		Field campos[];

		java.lang.reflect.Field ultimoCampoLido[] = null;
		java.lang.reflect.Field ultimoCampoDado[] = null;
		java.lang.reflect.Field ultimoCampoNaoNulo[] = null;
		
		try {
			campos = this.getClass().getDeclaredFields();
			for (int i = 0; i < campos.length; i++) {
				if (campos != ultimoCampoLido) {
					ObjectStore.fetch(campos);
					ultimoCampoLido = campos;
				}
				// codAutomacao is a CodAutomacao; it is reset here only if that type is a Dado.
				if ((campos[i].get(this) instanceof Dado)) {
					if (campos != ultimoCampoDado) {
						ObjectStore.fetch(campos);
						ultimoCampoDado = campos;
					}
					if (campos[i].get(this) != null) {
						if (campos != ultimoCampoNaoNulo) {
							ObjectStore.fetch(campos);
							ultimoCampoNaoNulo = campos;
						}
						((Dado) campos[i].get(this)).resetAltera();
					}
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * @cdkclassname nomeDado_DadosCodAutomacao_setCodigoAutomacao
	 * @cdknotes seta o c&oacute;digo de automa&ccedil;&atilde;o
	 */
	public void setCodigoAutomacao(CodAutomacao codAutomacao){
		// Bit 2 of the inherited state triggers the dirty mark before the reference is replaced.
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.codAutomacao = codAutomacao;
	}
	
	public void initializeContents(GenericObject is) {
    // Index 1 corresponds to the only entry in DadosCodAutomacaoClassInfo; the superclass loads
    // afterwards.
    codAutomacao = (CodAutomacao) is.getClassField(1, myOdiClassInfoInstance);
    super.initializeContents(is);
		}

	public void flushContents(GenericObject os) {
    // Same index as the load, so a saved value is read back into the same field.
    os.setClassField(1, codAutomacao, myOdiClassInfoInstance);
    super.flushContents(os);
		}
	
	public void clearContents() {
    codAutomacao = null;
    super.clearContents();
		}

	public DadosCodAutomacao(ClassInfo info){
		super(info);
	}
}
