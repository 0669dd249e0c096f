package com.fensaro.services.consultas;

/**
 * Um DetalheConsulta é um elemento do corpo de uma consulta.
 * Um DetalheConsulta pode ser um GrupoConsulta (que é um agrupamento
 * de linhas) ou uma LinhaConsulta.
 */
public class DetalheConsulta {

}
