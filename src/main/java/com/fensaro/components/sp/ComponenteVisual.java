package com.fensaro.components.sp;

import com.fensaro.info.parametrizacoes.Estado;
import com.fensaro.info.parametrizacoes.GrupoComponente;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.Persistente;

/**
 * Persistent visual component identified by codigo, with a tipo, a nome, a current Estado and a
 * GrupoComponente. The constructors and setters have empty bodies, so every field keeps its
 * default until assigned directly.
 */
public class ComponenteVisual implements Persistente {

//Atributos da classe
private String codigo;
private String tipo;
private String nome;
/**
 * Public, so it can be assigned directly, bypassing setEstado; getEstado returns whatever is
 * stored here.
 */
public Estado estadoAtual;
public GrupoComponente grupo;

//________________________________
//CONSTRUTORES________
ComponenteVisual()
  {}

public ComponenteVisual(String cod, String tipo, GrupoComponente grupo)
  {}

//FIM__DOS__CONSTRUTORES
//________________________________

/**
 *  Obtém a chave desse objeto.
 * @return       a chave do objeto.
 */
public Chave getChave()
  {
  // Always null here, so callers of the Persistente key must handle a null Chave.
  return null;
  }

/**
 *  Obtém a chave desse objeto.
 * @return       a nome do objeto.
 */
public String getChaveString()
  {
  // Always null, even when codigo is set.
  return null;
  }

/**
 *  Retorna o codigo do componente visual.
 * @return     A codigo do componente visual.
 */
public String getCodigo()
  {
  return codigo;
  }

/**
 *  Retorna o estado do objeto.
 * @return     O estado.
 */
public Estado getEstado()
  {
  return estadoAtual;
  }

/**
 *  Retorna o grupo do objeto.
 * @return     O grupo.
 */
public GrupoComponente getGrupo()
  {
  return grupo;
  }

/**
 *  Retorna a tipo do componente visual.
 * @return     A tipo do componente visual.
 */
public String getTipo()
  {
  return tipo;
  }

/**
 *  Define a codigo do componente visual.
 * @param  valor  A nova codigo do componente visual.
 */
public void setCodigo(String valor)
  {}

/**
 *  Define o estado.
 * @param  valor  O novo estado.
 */
public void setEstado(Estado valor)
  {}

/**
 *  Define o grupo.
 * @param  valor  o novo grupo.
 */
public void setGrupo(GrupoComponente valor)
  {}

/**
 *  Define a tipo do componente visual.
 * @param  valor  A nova tipo do componente visual.
 */
public void setTipo(String valor)
  {}

}
