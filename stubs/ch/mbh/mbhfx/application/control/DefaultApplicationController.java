// Stand-in for the absent ch.mbh.mbhfx library, written from the project's calls.
package ch.mbh.mbhfx.application.control;

/**
 * The controller class of the library's JavaFX views; the programs use it only to reach the class
 * loader of the library.
 */
public class DefaultApplicationController {
}
