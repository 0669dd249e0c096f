/*
 * Holds three Dado-wrapped attributes, identificador, codigo and descricao, each starting as an
 * empty wrapper and exposed through plain getters and setters. resetAtualizaCampos clears the
 * change flag of each Dado field by reflection. equals compares the exact class first, then the
 * superclass state, then the three attributes in order.
 */
package com.fensaro.info.planosPagamentos;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.util.CSIDebug;

import java.lang.reflect.Field;

public class DadosOperacaoPDV extends DadosGerais {
	private static final long serialVersionUID = -5345458601524309570L;

	/**
	 * Fields are initialized inline, so a fresh instance returns non-null values from its getters
	 * until a setter stores null.
	 */
	private DadoInt identificador = new DadoInt();

	   private DadoString codigo = new DadoString();

	   private DadoString descricao = new DadoString();
	   
	   public DadoInt getIdentificador() {
		   return this.identificador;
	   }

	   public void setIdentificador(DadoInt identificador) {
		   this.identificador = identificador;
	   }

	   public DadoString getCodigo() {
		   return this.codigo;
	   }

	   public void setCodigo(DadoString codigo) {
		   this.codigo = codigo;
	   }

	   public DadoString getDescricao() {
		   return this.descricao;
	   }

	   public void setDescricao(DadoString descricao) {
		   this.descricao = descricao;
	   }
	   
	   public void resetAtualizaCampos() {
			try{
				// Only fields declared on the runtime class are visited, so inherited Dado fields
				// are not reset here. Any reflection exception ends the loop and is printed
				// through CSIDebug.
				Field[] campos = this.getClass().getDeclaredFields();

				for (int i=0;i<campos.length;i++){

					if (campos[i].get(this) instanceof Dado){
						if (campos[i].get(this) != null){
							((Dado)campos[i].get(this)).resetAltera();
						}            
					}                
				}
			} catch (Exception e) {
				CSIDebug.println(e);
			}   
		}

	   public boolean equals(Object obj) {
			boolean ehIgual = true;

			if (obj == null){
				ehIgual = false;
			}
			else if (obj.getClass() != this.getClass()){
				ehIgual = false;
			}
			else if (!super.equals(obj)){
				ehIgual = false;
			}
			else{
				DadosOperacaoPDV oper = (DadosOperacaoPDV)obj;

				if (this.identificador != null){
					if (!this.identificador.equals(oper.identificador)){
						ehIgual = false;
					}
				}
				else if (oper.identificador != null){
					ehIgual = false;
				}

				if (ehIgual && this.codigo != null){
					if (!this.codigo.equals(oper.codigo)){
						ehIgual = false;
					}
				}
				else if (oper.codigo != null){
					ehIgual = false;
				}

				if (ehIgual && this.descricao != null){
					if (!this.descricao.equals(oper.descricao)){
						ehIgual = false;
					}
				}
				else if (oper.descricao != null){
					ehIgual = false;
				}
			}

			return ehIgual;
		}
}
